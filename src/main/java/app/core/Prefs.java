package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import com.callaza.beta.model.User;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * The app's settings store: the default SharedPreferences, read and written under the several
 * names its callers use (the same store as {@code PreferenceWriter}). Reads of a missing int,
 * long or string throw, so callers check {@link #contains} first; a missing boolean reads false.
 */
public final class Prefs {
    /** The shared preferences in use; dropped (set to null) to read them afresh. */
    public static SharedPreferences cache;
    /** The apps that are never blocked (see {@link #getAlwaysUnblockedApps}); null rebuilds it. */
    public static HashMap<String, String> settingsCache;

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        SharedPreferences p = cache;
        if (p == null) {
            p = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            cache = p;
        }
        return p;
    }

    public static boolean contains(Context context, String name) {
        return prefs(context).contains(name);
    }

    public static boolean hasValue(Context context, String name) {
        return contains(context, name);
    }

    public static boolean hasKey(Context context, String name) {
        return contains(context, name);
    }

    private static void require(Context context, String name) {
        if (!contains(context, name)) {
            throw new IllegalArgumentException("Valuename " + name + " is not in the shared preferences");
        }
    }

    public static boolean getBoolean(Context context, String name) {
        return contains(context, name) && prefs(context).getBoolean(name, false);
    }

    public static boolean getValue(Context context, String name) {
        return getBoolean(context, name);
    }

    public static int getInt(Context context, String name) {
        require(context, name);
        return prefs(context).getInt(name, 0);
    }

    public static int loadInt(Context context, String name) {
        return getInt(context, name);
    }

    public static long getLong(Context context, String name) {
        require(context, name);
        return prefs(context).getLong(name, 0L);
    }

    public static long loadLong(Context context, String name) {
        return getLong(context, name);
    }

    public static String getString(Context context, String name) {
        require(context, name);
        return prefs(context).getString(name, "Not found");
    }

    public static void putBoolean(String name, boolean value, Context context) {
        Log.d("Storage", "Storing value " + value + " under name:" + name);
        prefs(context).edit().putBoolean(name, value).apply();
    }

    public static void storeBoolean(String name, boolean value, Context context) {
        putBoolean(name, value, context);
    }

    public static void writeBoolean(String name, boolean value, Context context) {
        putBoolean(name, value, context);
    }

    public static void setBoolean(String name, boolean value, Context context) {
        putBoolean(name, value, context);
    }

    public static void saveBoolean(String name, boolean value, Context context) {
        putBoolean(name, value, context);
    }

    public static void writeFlag(String name, boolean value, Context context) {
        putBoolean(name, value, context);
    }

    /** Stores true under the name, written at once. */
    public static void setFlag(String name, Context context) {
        prefs(context).edit().putBoolean(name, true).commit();
    }

    /** Records that the screen under this name was shown. */
    public static void markScreenSeen(Context context, String name) {
        setFlag(name, context);
    }

    public static void putInt(int value, Context context, String name) {
        Log.d("Storage", "Storing integer " + value + " under name:" + name);
        prefs(context).edit().putInt(name, value).apply();
    }

    public static void storeInt(int value, Context context, String name) {
        putInt(value, context, name);
    }

    public static void putLong(long value, Context context, String name) {
        Log.d("Storage", "Storing long " + value + " under name:" + name);
        prefs(context).edit().putLong(name, value).apply();
    }

    public static void storeLong(long value, Context context, String name) {
        putLong(value, context, name);
    }

    public static void setLong(long value, Context context, String name) {
        putLong(value, context, name);
    }

    public static void saveLong(long value, Context context, String name) {
        putLong(value, context, name);
    }

    public static void putString(Context context, String name, String value) {
        Log.d("Storage", "Storing value " + value + " under name:" + name);
        prefs(context).edit().putString(name, value).apply();
    }

    public static void storeString(Context context, String name, String value) {
        putString(context, name, value);
    }

    public static void writeString(Context context, String name, String value) {
        putString(context, name, value);
    }

    public static void remove(Context context, String name) {
        prefs(context).edit().remove(name).apply();
    }

    public static void removeSetting(Context context, String name) {
        remove(context, name);
    }

    /** Stores the user as JSON under "User", written at once. */
    public static void saveUser(Context context, User user) {
        prefs(context).edit().remove("User").putString("User", new Gson().toJson(user)).commit();
    }

    /** The package of the first activity that handles the intent, or "" when none does. */
    public static String resolveActivityName(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 65536);
        if (list.isEmpty()) {
            return "";
        }
        return list.get(0).activityInfo.packageName;
    }

    /** This app, the dialer and the emergency app: never blocked. Built once, then cached. */
    public static HashMap<String, String> getAlwaysUnblockedApps(Context context) {
        if (settingsCache == null) {
            HashMap<String, String> packages = new HashMap<>();
            packages.put(context.getPackageName(), "true");
            packages.put(resolveActivityName(context, new Intent("android.intent.action.DIAL")), "true");
            packages.put("org.landelijkemeldkamer.app112", "true");
            settingsCache = packages;
        }
        return settingsCache;
    }
}
