package app.config;

import android.content.Context;

import app.core.Prefs;

/**
 * Whether schedules may be edited while apps are blocked: passing a barrier unlocks editing for
 * a while ({@link #unlockEditing}). unlockPending marks a barrier opened for that purpose.
 */
public final class ScheduleEditingUnlock {
    private static ScheduleEditingUnlock instance;
    /** How long a passed barrier unlocks editing. */
    public static final long UNLOCK_MILLIS = 5 * 60000L;

    public boolean editingUnlocked;
    public long editingUnlockedUntilMs;
    public boolean unlockPending;
    /** The info before unlocking is not to be shown again. */
    public boolean dontShowInfo;
    public boolean infoPending;

    private ScheduleEditingUnlock(Context context) {
        dontShowInfo = Prefs.getBoolean(context, "SCHEDULE_EDITING_UNLOCKED_DONT_SHOW_INFO");
    }

    public static synchronized ScheduleEditingUnlock getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduleEditingUnlock(context);
        }
        return instance;
    }

    public void unlockEditing(Context context, boolean unlocked) {
        editingUnlocked = unlocked;
        unlockPending = false;
        editingUnlockedUntilMs = unlocked ? System.currentTimeMillis() + UNLOCK_MILLIS : 0L;
    }
}
