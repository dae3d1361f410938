package reminders;

import android.content.Context;

import app.core.Prefs;

/** Whether the weekly mindful reminder is sent (pref "should_send_weekly_reminders"). */
public final class WeeklyReminderManager {
    private static WeeklyReminderManager instance;

    public boolean weeklyRemindersEnabled;

    private WeeklyReminderManager(Context context) {
        weeklyRemindersEnabled = Prefs.getBoolean(context, "should_send_weekly_reminders");
    }

    public static synchronized WeeklyReminderManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeeklyReminderManager(context);
        }
        return instance;
    }
}
