package app.data;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.barrier.model.AppInfo;

/**
 * In-memory data about the installed apps: their infos, icons and launch intents by package name,
 * and {@link #usageTimes}, today's time in the foreground per package (ms) from UsageStatsManager,
 * which the app limits are checked against.
 */
public final class AppDataStore {
    private static AppDataStore instance;
    // Usage times are queried again at most once a minute.
    private static final long USAGE_REFRESH_MILLIS = 60000L;

    public final HashMap<String, AppInfo> appInfos = new HashMap<>();
    public final HashMap<String, Drawable> icons = new HashMap<>();
    public final HashMap<String, Intent> launchIntents = new HashMap<>();
    /** Package name to today's foreground time in ms; replaced whole on each refresh. */
    public volatile HashMap<String, Long> usageTimes = new HashMap<>();
    private long usageRefreshedAt;

    public static synchronized AppDataStore getInstance() {
        if (instance == null) {
            instance = new AppDataStore();
        }
        return instance;
    }

    public synchronized AppInfo getAppInfo(String packageName) {
        return appInfos.get(packageName);
    }

    public AppInfo findApp(String packageName) {
        return getAppInfo(packageName);
    }

    public AppInfo findAppInfo(String packageName) {
        return getAppInfo(packageName);
    }

    public synchronized void putAppInfo(AppInfo appInfo) {
        appInfos.put(appInfo.packageName, appInfo);
    }

    public void update(AppInfo appInfo) {
        putAppInfo(appInfo);
    }

    /** Keeps the given apps (with their unblocked flags) as the current infos. */
    public void saveUnblockedApps(ArrayList list) {
        for (Object item : list) {
            if (item instanceof AppInfo) {
                putAppInfo((AppInfo) item);
            }
        }
    }

    /** The app's icon, cached; the default icon when the package is not installed. */
    public synchronized Drawable getAppIcon(Context context, String packageName) {
        Drawable icon = icons.get(packageName);
        if (icon == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                icon = packageManager.getApplicationIcon(packageName);
                icons.put(packageName, icon);
            } catch (PackageManager.NameNotFoundException e) {
                icon = packageManager.getDefaultActivityIcon();
            }
        }
        return icon;
    }

    /** Reads today's foreground time per package, unless it was read less than a minute ago. */
    public void refreshUsageTimes(Context context) {
        long now = System.currentTimeMillis();
        synchronized (this) {
            if (usageRefreshedAt != 0 && now - usageRefreshedAt < USAGE_REFRESH_MILLIS) {
                return;
            }
            usageRefreshedAt = now;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return;
        }
        Calendar startOfDay = Calendar.getInstance();
        startOfDay.setTimeInMillis(now);
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);
        HashMap<String, Long> times = new HashMap<>();
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(startOfDay.getTimeInMillis(), now);
        if (stats != null) {
            for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
                times.put(entry.getKey(), entry.getValue().getTotalTimeInForeground());
            }
        }
        usageTimes = times;
    }

    /** The usage rows worth listing: apps used at all in the period, as a new list. */
    public ArrayList getUsageItems(Context context, ArrayList usageStats) {
        ArrayList<app.usage.AppUsage> items = new ArrayList<>();
        for (Object item : usageStats) {
            app.usage.AppUsage usage = (app.usage.AppUsage) item;
            if (usage.usageTime > 0) {
                items.add(usage);
            }
        }
        return items;
    }
}
