package app.config;

import android.content.Context;

import app.core.Prefs;

/**
 * Timing settings of blocking: when unblocked mode goes back to blocked (set-back mode 0: when
 * the phone locks; 1: after {@link #focusModeAlarmTime} ms), and the lock on changing barriers.
 * Also the rules on barrier types (ids as in BarrierManager: 0 shake, 2 QR, 3 tap pattern,
 * 4 scroll, 5 random, 6 tag, 7 charging, 8 walk).
 */
public final class BlockingTimers {
    private static BlockingTimers instance;

    public int focusModeSetBackMode;
    public long focusModeAlarmTime;
    public long lockBarrierStart;
    public long lockBarrierTime;

    private BlockingTimers(Context context) {
        focusModeSetBackMode = Prefs.contains(context, "focus_mode_set_back_mode")
                ? Prefs.getInt(context, "focus_mode_set_back_mode") : 0;
        focusModeAlarmTime = Prefs.contains(context, "focus_mode_alarm_time")
                ? Prefs.getLong(context, "focus_mode_alarm_time") : 15 * 60000L;
        lockBarrierStart = Prefs.contains(context, "lock_barrier_start") ? Prefs.getLong(context, "lock_barrier_start") : 0L;
        lockBarrierTime = Prefs.contains(context, "lock_barrier_time") ? Prefs.getLong(context, "lock_barrier_time") : 0L;
    }

    public static synchronized BlockingTimers getInstance(Context context) {
        if (instance == null) {
            instance = new BlockingTimers(context);
        }
        return instance;
    }

    public void setSetBackMode(Context context, int mode, boolean persist) {
        focusModeSetBackMode = mode;
        if (persist) {
            Prefs.putInt(mode, context, "focus_mode_set_back_mode");
        }
    }

    /** Millis left on the lock of barrier changes, 0 when not locked. */
    public long getRemainingBarrierMillis() {
        return Math.max(0L, lockBarrierStart + lockBarrierTime - System.currentTimeMillis());
    }

    /** The barrier new schedules get: the one stored, else tap pattern. */
    public int getDefaultBarrierType(Context context) {
        return getBlockingMode(context);
    }

    public static int getBlockingMode(Context context) {
        if (Prefs.contains(context, "SOFTWARE_BARRIER_TYPE")) {
            int type = Prefs.getInt(context, "SOFTWARE_BARRIER_TYPE");
            if (type != -1) {
                return type;
            }
        }
        return 3;
    }

    /** Barrier types that have a difficulty level (shake, tap pattern, scroll, random, walk). */
    public static boolean isBlockingState(int barrierType) {
        return barrierType == 0 || barrierType == 3 || barrierType == 4 || barrierType == 5 || barrierType == 8;
    }

    /** Without premium only the tap pattern and the tag (bought separately) can be chosen. */
    public static boolean isUnlockAllowed(Context context, int barrierType) {
        return barrierType == 3 || barrierType == 6 || SubscriptionConfig.getInstance(context).checkAccess(context);
    }

    public static boolean canUseBarrier(Context context, int barrierType) {
        return isUnlockAllowed(context, barrierType);
    }
}
