package com.callaza.beta.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.emoji2.text.RuntimeReceivers;

import com.callaza.beta.R;
import com.callaza.beta.app_blocker.BlockAppsService;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.testing.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.core.FocusMode;
import app.core.Prefs;
import app.gate.AppUtils;
import app.listeners.BlockAppsManager;
import app.onboarding.BlockedModeManager;
import timers.ServiceTimerTask;

/** Blocking the Settings app and uninstall, re-blocking, the reminder. */
@RunWith(RobolectricTestRunner.class)
public class BlockingSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    private static SwitchCompat switchOf(android.app.Activity activity, int rowId) {
        return activity.findViewById(rowId).findViewById(R.id.setting_switch);
    }

    @Test
    public void settingsAppAndUninstallCanBeBlocked() {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        IntentFilter filter = new IntentFilter(Settings.ACTION_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        AppUtils.settingsActivity = null;
        // settings may only be changed in unblocked mode
        FocusMode.setActive(app, true, true);
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();

        switchOf(screen, R.id.block_android_settings).performClick();
        assertTrue(AppConfig.getInstance(app).blockSettings);

        FocusMode.setActive(app, false, true);
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.android.settings",
                System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        BlockAppsManager.getInstance().checkForegroundApps(app);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View blockScreen = windows.getViews().get(windows.getViews().size() - 1);
        assertNotNull(blockScreen.findViewById(R.id.blocked_app_name));

        // blocking uninstall asks for device admin; settings stay reachable meanwhile
        switchOf(screen, R.id.block_app_uninstall).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.getAction());
        ComponentName admin = asked.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(MyDeviceAdminReceiver.class.getName(), admin.getClassName());
        assertFalse(AppConfig.getInstance(app).blockSettings);

        new MyDeviceAdminReceiver().onEnabled(app, new Intent());
        shadowOf(screen).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        assertTrue(AppConfig.getInstance(app).blockSettings);
        AppState.reset();
        assertTrue(AppConfig.getInstance(app).deviceAdmin);
    }

    @Test
    public void settingsBlockingCannotBeSwitchedOffInBlockedMode() {
        AppConfig.getInstance(app).setBlockSettings(app, true, false, true);
        AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        SwitchCompat settingsSwitch = switchOf(screen, R.id.block_android_settings);

        settingsSwitch.performClick();

        assertTrue(settingsSwitch.isChecked());
        assertTrue(AppConfig.getInstance(app).blockSettings);
        // the barrier to pass before settings can change
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blockedModeReturnsAfterTheChosenMinutes() {
        EditWhenToSetBackToBlockedModeActivity screen =
                Robolectric.buildActivity(EditWhenToSetBackToBlockedModeActivity.class).setup().get();
        screen.findViewById(R.id.after_x_minutes).performClick();
        screen.findViewById(R.id.edit_time_set_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.minutes)).setText("10");
        dialog.findViewById(R.id.continueButtonEditTime).performClick();
        assertTrue(((TextView) screen.findViewById(R.id.set_back_text)).getText().toString().contains("10"));

        // a barrier unblocked the schedule blocking Instagram
        Schedule focus = new Schedule("Focus", new boolean[]{true, true, true, true, true, true, true}, "00:00", "23:59",
                new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 3, 2);
        ScheduleManager.getInstance().addSchedule(app, focus);
        com.google.android.gms.internal.measurement.UnblockedSchedules.getInstance(app).addUnblocked(app, focus);
        FocusMode.setActive(app, true, true);
        BlockedModeManager.getInstance(app).checkBackToBlocked(app, "ServiceTimerTask");
        assertFalse(FocusMode.isActive(app));

        // eleven minutes later, after a restart of the process: two passes of the blocker's timer
        Prefs.putLong(System.currentTimeMillis() - 11 * 60000L, app, "unblocking_started_storage");
        AppState.reset();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.instagram.android",
                System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ServiceTimerTask pass = new ServiceTimerTask(Robolectric.buildService(BlockAppsService.class).get(), 1);
        pass.run();
        pass.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FocusMode.isActive(app));
        assertFalse(Prefs.getBoolean(app, "UNBLOCKED_MODE"));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertNotNull(windows.getViews().get(windows.getViews().size() - 1).findViewById(R.id.blocked_app_name));
    }

    @Test
    public void screenOffBlocksAgainWhenSetBackOnLock() {
        boolean[] everyDay = {true, true, true, true, true, true, true};
        Schedule focus = new Schedule("Focus", everyDay, "00:00", "23:59",
                new ArrayList<>(Arrays.asList("com.instagram.android")), true, 1000L, 3, 2);
        ScheduleManager.getInstance().addSchedule(app, focus);
        RuntimeReceivers.getInstance(app).registerReceivers();
        // a barrier was passed: the schedule is unblocked and so is the phone
        com.google.android.gms.internal.measurement.UnblockedSchedules.getInstance(app).addUnblocked(app, focus);
        FocusMode.setActive(app, true, true);
        assertTrue(ScheduleManager.getInstance().getUnblockedCurrentSchedules(app).isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FocusMode.isActive(app));
        assertEquals(1, ScheduleManager.getInstance().getUnblockedCurrentSchedules(app).size());

        // likewise when the phone is unlocked
        FocusMode.setActive(app, true, true);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FocusMode.isActive(app));
    }

    @Test
    public void reminderToGoBackToBlockedModeIsShown() throws PendingIntent.CanceledException {
        DistractionReminderActivity screen = Robolectric.buildActivity(DistractionReminderActivity.class).setup().get();
        ((SwitchCompat) screen.findViewById(R.id.permissionSwitch)).performClick();
        screen.findViewById(R.id.after_x_minutes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.minutes)).setText("5");
        dialog.findViewById(R.id.continueButtonEditTime).performClick();
        RuntimeReceivers.getInstance(app).registerReceivers();
        FocusMode.setActive(app, true, true);
        long now = System.currentTimeMillis();
        ScheduleManager.getInstance().updateAlarms(app);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(now + 5 * 60000L, alarm.triggerAtTime, 1000.0);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.reminder_to_go_back_to_blocked_mode),
                reminder.extras.getString(Notification.EXTRA_TITLE));
    }
}
