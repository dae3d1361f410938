package usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import app.core.Prefs;

/**
 * Time saved on a day: the average daily use before the app (pref "avg_before_callaza", ms) less
 * that day's time in the foreground of the other apps, never below zero.
 */
public final class TimeSavedTracker {
    private static TimeSavedTracker instance;
    /** Time saved before this install (from the server at login), ms. */
    public long timeSavedBeforeInstallation;

    public static synchronized TimeSavedTracker getInstance() {
        if (instance == null) {
            instance = new TimeSavedTracker();
        }
        return instance;
    }

    public static long getTimeSaved(Context context, Date date) {
        if (!Prefs.contains(context, "avg_before_callaza")) {
            return 0L;
        }
        long averageBefore = Prefs.getLong(context, "avg_before_callaza");
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        long end = Math.min(start + 86400000L, System.currentTimeMillis());
        long used = 0L;
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager != null) {
            Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(start, end);
            for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
                if (!entry.getKey().equals(context.getPackageName())) {
                    used += entry.getValue().getTotalTimeInForeground();
                }
            }
        }
        return Math.max(0L, averageBefore - used);
    }
}
