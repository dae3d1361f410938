/*
 * One receiver class serving two roles, chosen by receiverType. Type 0 handles the SAVED_X_TIME,
 * SET_BACK_BLOCKING_APPS and REMINDER_BLOCKED_MODE broadcasts: it makes sure three notification
 * channels exist, holds a wake lock and shows the matching notification while its static flag is
 * unset. Any other type handles unlock, screen-off and shutdown broadcasts: it may apply the
 * set-back to blocked mode, refreshes the charging flag, runs unlock handling and data sync, and
 * updates the mode widget and ScheduleManager.
 */
package receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.PowerManager;
import android.util.Log;

import androidx.camera.core.impl.HiddenNotificationStore;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.activities.settings.EditWhenToSetBackToBlockedModeActivity;
import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;

import executor.BackgroundExecutor;

import app.config.AppConfig;
import app.config.BlockingTimers;
import app.config.SubscriptionConfig;

import app.core.FocusMode;
import core.UnlockHandler;

import formatting.DateFormatter;

import app.gate.AppUtils;
import app.gate.DateUtils;

import java.util.Date;

import notifications.NotificationHelper;

import app.billing.ScheduleManager;

import app.data.AppDataStore;

import tasks.DataSyncTask;

import usage.TimeSavedTracker;

import checks.NullChecks;

/**
 * Handles onboarding and reminder notification alarms (type 0) and screen lock and unlock
 * broadcasts (any other type).
 */
public final class SystemEventReceiver extends BroadcastReceiver {
    public static PendingIntent pendingIntent;
    /**
     * Each flag is set true when its notification is shown, after which the same action is
     * ignored; being static, they are shared by all instances for the life of the process.
     */
    public static boolean reminderNotified;
    public static boolean savedTimeNotified;
    public static boolean setBackNotified;

    // Selects which of the two receiver behaviours this instance has.
    public final int receiverType;

    public SystemEventReceiver(int receiverType) {
        this.receiverType = receiverType;
    }

    /**
     * Parameters arrive as message then title, but the helper receives title first, then message;
     * the large image is the app's own icon drawn to a bitmap.
     */
    public static void showNotification(Context context, String message, String title, PendingIntent contentIntent, String channelName) {
        // Each notification gets a new id from HiddenNotificationStore, so a new one does not replace an
        // earlier one.
        NotificationHelper.getInstance(context).showNotification(context, title, message, 1, contentIntent, HiddenNotificationStore.getInstance().getNotificationId(), Icon.createWithResource(context, R.drawable.ic_callaza_notification), AppUtils.drawableToBitmap(AppDataStore.getInstance().getAppIcon(context, context.getPackageName())), channelName);
    }

    /**
     * Schedules a one-shot alarm at triggerAtMillis that broadcasts action inside this app's
     * package; since request code 0 and an action-only intent are reused, scheduling the same
     * action again replaces its earlier alarm.
     */
    public static void scheduleAlarm(long triggerAtMillis, Context context, String action) {
        ((AlarmManager) context.getSystemService("alarm")).set(0, triggerAtMillis, PendingIntent.getBroadcast(context, 0, new Intent(action).setPackage(context.getPackageName()), 67108864));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // receiverType is fixed per instance, so alarm handling and screen-event handling need
        // separate receiver objects.
        switch (receiverType) {
            case 0: {
                // Channels are created on every delivery, before the intent is checked, so they
                // exist before any notification below is posted.
                String onboardingChannel = context.getString(R.string.notifications_onboarding);
                String trialChannel = context.getString(R.string.premium_trial);
                String reminderChannel = context.getString(R.string.header_reminder);
                NotificationHelper.getInstance(context).createChannel(onboardingChannel, 2, "-");
                NotificationHelper.getInstance(context).createChannel(trialChannel, 4, "-");
                NotificationHelper.getInstance(context).createChannel(reminderChannel, 4, "-");
                Log.i("NotificationAlarmBroadcast", "onReceive");
                // A null intent or action skips all notification work, including the wake lock.
                if (intent != null && intent.getAction() != null) {
                    Log.i("NotificationAlarmBroadcast", "onReceive with action " + intent.getAction());
                    String action = intent.getAction();
                    PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService("power"))
                            .newWakeLock(1, "focusly.example:WakeLock Notification alarm");
                    // Held across the notification work; the 60000 ms timeout bounds how long it
                    // stays held if release below is not reached.
                    wakeLock.acquire(60000L);
                    // Each branch runs only while its flag is false and sets the flag before
                    // posting; unmatched actions fall straight through to releasing the lock.
                    if (action.equals("SAVED_X_TIME") && !savedTimeNotified) {
                        String channel = context.getString(R.string.notifications_onboarding);
                        // Tapping this notification opens schedule creation; the other two open
                        // their own settings screen or MainActivity.
                        PendingIntent activity = PendingIntent.getActivity(context, 0,
                                new Intent(context, CreateOrEditScheduleActivity.class), 201326592);
                        savedTimeNotified = true;
                        TimeSavedTracker tracker = TimeSavedTracker.getInstance();
                        Date date = DateUtils.now();
                        tracker.getClass();
                        // The title joins the you_saved text, today's saved time formatted by
                        // DateFormatter, today_lowercase and the applause emoji, separated by
                        // single spaces.
                        long timeSaved = TimeSavedTracker.getTimeSaved(context, date);
                        String title = context.getString(R.string.you_saved) + " " + DateFormatter.formatDuration(timeSaved) + " "
                                + context.getString(R.string.today_lowercase) + " "
                                + context.getString(R.string.applause_emoji);
                        showNotification(context, context.getString(R.string.description_time_saved_onboarding), title, activity,
                                channel);
                    } else if (action.equals("SET_BACK_BLOCKING_APPS") && !setBackNotified) {
                        String channel = context.getString(R.string.notifications_onboarding);
                        PendingIntent activity = PendingIntent.getActivity(context, 0,
                                new Intent(context, EditWhenToSetBackToBlockedModeActivity.class), 201326592);
                        setBackNotified = true;
                        showNotification(context,
                                context.getString(R.string.description_set_back_blocking_apps_onboarding_notification),
                                context.getString(R.string.title_set_back_blocking_apps_onboarding_notification),
                                activity, channel);
                    } else if (action.equals("REMINDER_BLOCKED_MODE") && !reminderNotified) {
                        Log.i("reminder_blocking", "Received intent for reminder");
                        String channel = context.getString(R.string.header_reminder);
                        PendingIntent activity = PendingIntent.getActivity(context, 0,
                                new Intent(context, MainActivity.class), 201326592);
                        reminderNotified = true;
                        showNotification(context, context.getString(R.string.notification_reminder_text),
                                context.getString(R.string.reminder_to_go_back_to_blocked_mode), activity, channel);
                    }
                    wakeLock.release();
                }
                return;
            }
            default: {
                String action = intent.getAction();
                Log.d("ScreenLockUnlockBroadcastReceiver", "Received action " + action);
                if (action != null) {
                    if (action.equals("android.intent.action.USER_PRESENT")) {
                        Log.d("ScreenLockUnlockBroadcastReceiver", "Screen got unlocked.");
                        // With set-back mode 0, unlocking while outside blocked mode calls
                        // setBlockedMode; the screen-off branch repeats this check, so either
                        // screen event applies it.
                        if (BlockingTimers.getInstance(context).focusModeSetBackMode == 0 && !FocusMode.isBlockedMode(context)) {
                            FocusMode.setBlockedMode(context, false, true);
                        }
                        // Only non-premium configs with checkPowerOnUnlock refresh the charging
                        // flag from NullChecks.isPowered, since PowerChangedReceiver otherwise
                        // updates it only on connect or disconnect while a type-7 schedule is
                        // current.
                        if (!SubscriptionConfig.getInstance(context).configPremium && AppConfig.getInstance(context).checkPowerOnUnlock) {
                            boolean powered = NullChecks.isPowered(context);
                            Log.d("ScreenLockUnlockBroadcastReceiver", "Is powered: " + powered);
                            FocusMode.setCharging(powered);
                        }
                        UnlockHandler.onUnlock(context);
                        Log.d("ScreenLockUnlockBroadcastReceiver",
                                "Sending data about Focusly to server: " + AppConfig.getInstance(context).shareUsageData);
                        Log.d("ScreenLockUnlockBroadcastReceiver",
                                "Sending data about focus and all apps to server: " + AppConfig.getInstance(context).logAppData);
                        // Sync types 3 and 4 are queued on BackgroundExecutor here, unlike
                        // AppInstallReceiver, which runs type 4 directly on the receiving thread.
                        if (AppConfig.getInstance(context).logAppData && AppConfig.getInstance(context).hasUser()) {
                            BackgroundExecutor.get().execute(new DataSyncTask(context, 3));
                            BackgroundExecutor.get().execute(new DataSyncTask(context, 4));
                        }
                        // Runs after the mode and charging updates above, so the widget and
                        // schedules are refreshed against the new state.
                        ChangeModeAppWidgetProvider.sendUpdateBroadcast(context);
                        ScheduleManager.getInstance().onScreenStateChanged(context);
                    } else if (action.equals("android.intent.action.SCREEN_OFF")
                            || action.equals("android.intent.action.ACTION_SHUTDOWN")) {
                        // Shutdown is handled exactly like the screen turning off.
                        Log.d("ScreenLockUnlockBroadcastReceiver", "Screen got locked.");
                        if (BlockingTimers.getInstance(context).focusModeSetBackMode == 0 && !FocusMode.isBlockedMode(context)) {
                            FocusMode.setBlockedMode(context, false, true);
                        }
                        ScheduleManager.getInstance().onScreenStateChanged(context);
                        ChangeModeAppWidgetProvider.sendUpdateBroadcast(context);
                    }
                }
                return;
            }
        }
    }
}
