package app.usage;

import android.content.Context;

import app.core.Prefs;

/**
 * The user's daily phone use before the app, in milliseconds (pref "avg_before_callaza"); -1 while
 * none is stored.
 */
public final class UsageStorage {
    public static UsageStorage instance;
    public long averageUsageMillis = -1;

    public static synchronized UsageStorage getInstance(Context context) {
        if (instance == null) {
            instance = new UsageStorage();
            if (Prefs.contains(context, "avg_before_callaza")) {
                instance.averageUsageMillis = Prefs.getLong(context, "avg_before_callaza");
            }
        }
        return instance;
    }
}
