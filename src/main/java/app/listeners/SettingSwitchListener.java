/*
 * Applies a settings switch change. Each known settingId maps to one setting, which is written to
 * AppConfig or a manager and, for most ids, also to Prefs so both stay in step. Ids without a
 * case, such as 2 and 5, are ignored.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.config.AppConfig;
import app.config.ScheduleEditingUnlock;
import app.core.FocusMode;
import app.core.Prefs;
import reminders.WeeklyReminderManager;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsSwitchActivity activity;
    public final int settingId;
    public final boolean checkPremium;

    public SettingSwitchListener(SettingsSwitchActivity activity, int settingId, boolean checkPremium) {
        this.activity = activity;
        this.settingId = settingId;
        this.checkPremium = checkPremium;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A change is applied only if premium checking is off, focus mode is disabled, or schedule
        // editing is unlocked. For example, with checkPremium true, focus mode on and editing
        // locked, nothing is written.
        if (!checkPremium || !FocusMode.isEnabled(activity) || ScheduleEditingUnlock.getInstance(activity).editingUnlocked) {
            switch (settingId) {
                case 0: {
                    AppConfig.getInstance(activity).setNotificationWhenPluggedIn(activity, isChecked, true);
                    break;
                }
                case 1: {
                    AppConfig.getInstance(activity).setNormalModeWhenCharging(activity, isChecked, true);
                    // After the charging option changes, the current focus mode state is pushed to
                    // viewModel2. That field exists only once the activity's onCreate has run.
                    activity.viewModel2.setFlagValue(FocusMode.isEnabled(activity));
                    break;
                }
                case 3: {
                    BlockAppsManager.setSettingsBlocked(activity, isChecked);
                    break;
                }
                case 6: {
                    WeeklyReminderManager.getInstance(activity).weeklyRemindersEnabled = isChecked;
                    Prefs.putBoolean("should_send_weekly_reminders", isChecked, activity);
                    if (isChecked) {
                        // Back-date the last reminder by 35 days
                        long lastSent = System.currentTimeMillis() - 3024000000L;
                        WeeklyReminderManager.getInstance(activity);
                        // The back-dated time is written only when reminders are switched on.
                        // Switching them off leaves the stored last-sent time unchanged.
                        Prefs.putLong(lastSent, activity, "weekly_reminder_last_sent");
                    }
                    break;
                }
                case 7: {
                    // The switch shows "allowed", but the stored flag is "disabled", so both the
                    // field and DISABLE_EMERGENCY_MODE get the inverse of isChecked.
                    AppConfig.getInstance(activity).disableEmergencyMode = !isChecked;
                    Prefs.putBoolean("DISABLE_EMERGENCY_MODE", !isChecked, activity);
                    break;
                }
                case 8: {
                    // Cases 8 to 10 each set one AppConfig field and the Prefs key of the same
                    // meaning to isChecked.
                    AppConfig.getInstance(activity).fullModeForScheduleCreation = isChecked;
                    Prefs.putBoolean("FULL_MODE_FOR_SCHEDULE_CREATION", isChecked, activity);
                    break;
                }
                case 9: {
                    AppConfig.getInstance(activity).unlockAllAppsTogether = isChecked;
                    Prefs.putBoolean("UNLOCK_ALL_APPS_TOGETHER", isChecked, activity);
                    break;
                }
                case 10: {
                    AppConfig.getInstance(activity).fullModeForLogOut = isChecked;
                    Prefs.putBoolean("FULL_MODE_FOR_LOG_OUT", isChecked, activity);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
