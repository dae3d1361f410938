package cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.barrier.model.AppInfo;
import app.barrier.model.Converters;
import app.core.Prefs;

/**
 * The known apps by package name, kept as JSON in pref "apps_info_cache". Changes lock on the
 * instance and are saved with it.
 */
public final class AppInfoCache {
    private static AppInfoCache instance;

    public final HashMap<String, AppInfo> apps = new HashMap<>();

    private AppInfoCache(Context context) {
        if (Prefs.contains(context, "apps_info_cache")) {
            for (Object item : Converters.toAppInfoList(Prefs.getString(context, "apps_info_cache"))) {
                AppInfo appInfo = (AppInfo) item;
                apps.put(appInfo.packageName, appInfo);
            }
        }
    }

    public static synchronized AppInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoCache(context);
        }
        return instance;
    }

    /** Adds the apps; a cached one is replaced only with replace set. Saved when context is given. */
    public synchronized void addApps(List<AppInfo> added, Context context, boolean replace) {
        for (AppInfo appInfo : added) {
            if (replace || !apps.containsKey(appInfo.packageName)) {
                apps.put(appInfo.packageName, appInfo);
            }
        }
        if (context != null) {
            Prefs.writeString(context, "apps_info_cache", Converters.toJson(new ArrayList<>(apps.values())));
        }
    }
}
