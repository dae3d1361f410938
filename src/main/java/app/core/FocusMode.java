package app.core;

import android.content.Context;

import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;

import app.billing.ScheduleManager;
import app.onboarding.BlockedModeManager;

/**
 * Blocked mode ("focus mode") versus unblocked mode. {@link #unblocked} holds the unblocked flag; the is* queries answer whether blocked mode is on.
 * The set* calls take the new unblocked flag and whether to store it; going unblocked records
 * its start, which the re-block timer ({@link BlockedModeManager}) measures from.
 */
public final class FocusMode {
    private static final String KEY = "UNBLOCKED_MODE";

    /** True while apps are unblocked (unblocked mode). */
    public static boolean unblocked;
    /** True while an unlock (the re-block timer) is still running. */
    public static boolean unlockActive;
    /** True while the phone charges. */
    public static boolean charging;
    private static boolean loaded;

    private FocusMode() {
    }

    private static void load(Context context) {
        if (!loaded) {
            loaded = true;
            unblocked = Prefs.getBoolean(context, KEY);
        }
    }

    /** Whether blocked mode is on. */
    public static boolean isActive(Context context) {
        load(context);
        return !unblocked;
    }

    public static boolean isEnabled(Context context) {
        return isActive(context);
    }

    public static boolean isBlocked(Context context) {
        return isBlockedMode(context);
    }

    /**
     * The mode after the charging override, as the main screen shows it: not blocked while
     * charging has unblocked every current schedule (PowerChangedReceiver).
     */
    public static boolean isBlockedMode(Context context) {
        ScheduleManager schedules = ScheduleManager.getInstance();
        return isActive(context) && !(charging && schedules.hasCurrentSchedulesOfType(7)
                && schedules.getUnblockedCurrentSchedules(context).isEmpty());
    }

    public static boolean isFocusModeEnabled(Context context) {
        return isActive(context);
    }

    public static boolean isFocusModeOn(Context context) {
        return isActive(context);
    }

    /** Sets unblocked mode on or off; persist stores it. */
    public static void setActive(Context context, boolean unblocked, boolean persist) {
        // The re-block manager is made (and runs its startup check) before the flag changes, so
        // that check never sees the new unblocked mode with the old start time.
        if (unblocked) {
            long now = System.currentTimeMillis();
            BlockedModeManager.getInstance(context).unblockingStarted = now;
            Prefs.putLong(now, context, "unblocking_started_storage");
        }
        loaded = true;
        FocusMode.unblocked = unblocked;
        if (persist) {
            Prefs.putBoolean(KEY, unblocked, context);
        }
    }

    public static void setEnabled(Context context, boolean unblocked, boolean persist) {
        setActive(context, unblocked, persist);
    }

    public static void setBlockedMode(Context context, boolean unblocked, boolean persist) {
        setActive(context, unblocked, persist);
    }

    public static void setMode(Context context, boolean unblocked, boolean persist) {
        setActive(context, unblocked, persist);
    }

    /**
     * The set-back when unblocked mode ran out ({@link BlockedModeManager}): what the screen-off
     * path does: the mode is stored (whatever persist says) and the schedules that a barrier
     * unblocked block again.
     */
    public static void enable(Context context, boolean unblocked, boolean persist) {
        setActive(context, unblocked, true);
        ScheduleManager.getInstance().onScreenStateChanged(context);
        ChangeModeAppWidgetProvider.sendUpdateBroadcast(context);
    }

    public static void update(Context context, boolean unblocked, boolean persist) {
        setActive(context, unblocked, persist);
    }

    public static void refresh(Context context, boolean unblocked, boolean persist) {
        setActive(context, unblocked, persist);
    }

    /** Sets the in-memory flag only. */
    public static void setEnabled(boolean unblocked) {
        loaded = true;
        FocusMode.unblocked = unblocked;
    }

    /** Unblocked exactly while the unlock is still running. */
    public static void refresh() {
        setEnabled(unlockActive);
    }

    public static void setCharging(boolean isCharging) {
        charging = isCharging;
    }
}
