package app.util;

import android.content.Context;

import java.util.Date;

import app.core.Prefs;
import app.gate.AppUtils;
import timing.UsageStatsHelper;

/**
 * The local record of time saved per day. The system keeps app usage for a few days only, so each
 * past day's saving is recorded (pref "time_saved_day_<day start>") and the total reads the record
 * where there is one.
 */
public final class LocalDbHolder {
    private static LocalDbHolder instance;

    public static LocalDbHolder getDatabase(Context context) {
        if (instance == null) {
            instance = new LocalDbHolder();
        }
        return instance;
    }

    private static void requireUsageAccess(Context context) throws ScheduleStorageException {
        if (context.getSystemService(Context.USAGE_STATS_SERVICE) == null) {
            throw new ScheduleStorageException();
        }
    }

    /** Records the time saved on the day of the date. */
    public void recordDay(Context context, Date date) throws ScheduleStorageException {
        requireUsageAccess(context);
        long dayStart = UsageStatsHelper.startOfDay(date.getTime(), 0);
        Prefs.putLong(UsageStatsHelper.getTimeSaved(context, dayStart), context, "time_saved_day_" + dayStart);
    }

    /** All time saved: before this install, plus each day since (recorded, else measured). */
    public long getTotalTime(Context context) throws ScheduleStorageException {
        requireUsageAccess(context);
        long total = Prefs.contains(context, "TIME_SAVED_BEFORE_INSTALLATION")
                ? Prefs.getLong(context, "TIME_SAVED_BEFORE_INSTALLATION") : 0L;
        long now = System.currentTimeMillis();
        for (long day = UsageStatsHelper.startOfDay(AppUtils.getFirstInstallTime(context), 0); day <= now;
             day = UsageStatsHelper.startOfDay(day, 1)) {
            String key = "time_saved_day_" + day;
            total += Prefs.contains(context, key) ? Prefs.getLong(context, key) : UsageStatsHelper.getTimeSaved(context, day);
        }
        return total;
    }
}
