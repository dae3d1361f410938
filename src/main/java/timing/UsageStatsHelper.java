package timing;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import app.core.Prefs;
import app.util.LocalDbHolder;
import app.util.ScheduleStorageException;
import app.gate.AppUtils;
import app.usage.AppUsage;

/**
 * The phone's usage from UsageStatsManager: each app's time in the foreground over a period, and
 * the time saved against the daily usage the user had before the app (pref "avg_before_callaza").
 */
public final class UsageStatsHelper {
    private static UsageStatsHelper instance;

    public static synchronized UsageStatsHelper getInstance() {
        if (instance == null) {
            instance = new UsageStatsHelper();
        }
        return instance;
    }

    public static synchronized UsageStatsHelper getInstance(Context context) {
        return getInstance();
    }

    /** Local midnight of the day holding millis, days later (0: that day). */
    public static long startOfDay(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Time in the foreground per package between start and end, from the resume and pause events:
     * an app whose first event is a pause was open at start and counts from start; an app still
     * open at the end counts until end (or now, if earlier).
     */
    public static HashMap<String, AppUsage> queryUsage(Context context, long start, long end) {
        HashMap<String, AppUsage> usage = new HashMap<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return usage;
        }
        UsageEvents events = manager.queryEvents(start, end);
        HashMap<String, Long> openSince = new HashMap<>();
        HashSet<String> seen = new HashSet<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            String packageName = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                if (!openSince.containsKey(packageName)) {
                    openSince.put(packageName, event.getTimeStamp());
                }
                seen.add(packageName);
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                Long since = openSince.remove(packageName);
                if (since == null && seen.add(packageName)) {
                    since = start;
                }
                if (since != null) {
                    add(usage, packageName, event.getTimeStamp() - since);
                }
            }
        }
        long last = Math.min(end, System.currentTimeMillis());
        for (String packageName : openSince.keySet()) {
            add(usage, packageName, last - openSince.get(packageName));
        }
        return usage;
    }

    private static void add(HashMap<String, AppUsage> usage, String packageName, long millis) {
        AppUsage appUsage = usage.get(packageName);
        if (appUsage == null) {
            usage.put(packageName, new AppUsage(packageName, Math.max(0L, millis)));
        } else {
            appUsage.usageTime += Math.max(0L, millis);
        }
    }

    /** Time in the foreground of all apps together between start and end. */
    public static long totalUsage(Context context, long start, long end) {
        long total = 0L;
        for (AppUsage appUsage : queryUsage(context, start, end).values()) {
            total += appUsage.usageTime;
        }
        return total;
    }

    /**
     * Time saved on the day starting at dayStart: the daily usage before the app less the day's
     * usage, never below 0; 0 when that average was never set.
     */
    public static long getTimeSaved(Context context, long dayStart) {
        if (!Prefs.contains(context, "avg_before_callaza")) {
            return 0L;
        }
        long used = totalUsage(context, dayStart, startOfDay(dayStart, 1));
        return Math.max(0L, Prefs.getLong(context, "avg_before_callaza") - used);
    }

    /**
     * All time saved: what the server counted before this installation
     * (pref "TIME_SAVED_BEFORE_INSTALLATION") plus each day's saving since the install day.
     */
    public static long getTotalTimeSaved(Context context) {
        try {
            return LocalDbHolder.getDatabase(context).getTotalTime(context);
        } catch (ScheduleStorageException e) {
            return 0L;
        }
    }
}
