/*
 * Periodic WorkManager job that tells the user when app blocking has stopped. On each run it reads
 * when the last such notice was sent and whether the blocking service or BackupBlocker is running.
 * It then shows a high-importance notification that opens MainActivity, counting notices in the
 * "sent_notification_not_blocking" preference so at most two are sent while that count is kept.
 * sendStoppedNotification also stamps the send time, which the next run reads.
 */
package com.callaza.beta.app_blocker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.camera.core.impl.HiddenNotificationStore;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;

import blocking.BackupBlocker;

import dialogs.PurchaseAnalyticsHandler;

import notifications.NotificationHelper;

import androidx.core.app.NotificationCompat;

import app.core.BlockAppsManager;
import app.core.Prefs;

public class CheckIfBlockingActiveWorker extends Worker {

    /**
     * Kept so doWork and sendStoppedNotification can read preferences and resources outside the
     * constructor.
     */
    public final Context context;

    public CheckIfBlockingActiveWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        this.context = context;
        Log.d("PERIOD_WORK", "CheckIfBlockingActiveWorker constructor");
        // The channel used by sendStoppedNotification is created here, so it exists before any
        // notice is posted on O and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.getInstance(context).createChannel(context.getString(R.string.blocking_apps), NotificationManager.IMPORTANCE_HIGH, "-");
        }
    }

    @Override
    public ListenableWorker.Result doWork() {

        Log.d("PERIOD_WORK", "Starting work");
        Context cntx = context;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(cntx);
        // A value of -1 means no notice has been sent yet, so the age test below is skipped.
        long lastTimeSent = settings.getLong("sent_notification_not_blocking_last", -1);
        // Nothing to do when the last notice is over a day old or blocking is still running
        if ((lastTimeSent != -1 && lastTimeSent <= System.currentTimeMillis() - (24 * 3600 * 1000)) || (BlockAppsManager.isBlockAppsServiceRunning(cntx) || BackupBlocker.running)) {
            return ListenableWorker.Result.success();
        }

        // Counter trace: with no key, a notice is sent and the count becomes 1. At 1, another is
        // sent and it becomes 2. At 2 or more, nothing is sent.
        if (Prefs.contains(cntx, "sent_notification_not_blocking")) {
            int count = Prefs.getInt(cntx, "sent_notification_not_blocking");
            if (count < 2) {
                sendStoppedNotification();
                Prefs.putInt(count + 1, cntx, "sent_notification_not_blocking");
            }
        } else {
            sendStoppedNotification();
            Prefs.putInt(1, cntx, "sent_notification_not_blocking");
        }
        return ListenableWorker.Result.success();
    }

    /**
     * Logs an analytics event and records the send time before building the notification, so the
     * next doWork sees this notice even if posting fails.
     */
    public void sendStoppedNotification() {
        Context cntx = context;
        PurchaseAnalyticsHandler.getAnalytics(cntx).logEvent("sent_notification_not_blocking_apps", null, null);
        Prefs.putLong(System.currentTimeMillis(), cntx, "sent_notification_not_blocking_last");

        Intent notificationIntent = new Intent(cntx, MainActivity.class);
        // Request code 0 with FLAG_IMMUTABLE; tapping the notice opens MainActivity.
        PendingIntent intent = PendingIntent.getActivity(cntx, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // The channel id is the same string resource that the constructor used as the channel
        // name.
        String CHANNEL_ID = cntx.getString(R.string.blocking_apps);
        String contentText = cntx.getString(R.string.click_to_start_blocking_again);
        String title = cntx.getString(R.string.title_blocking_apps_has_stopped);
        Notification notification;
        // From O on the platform builder takes the channel. Before that, NotificationCompat is
        // used and priority is set to high instead, since importance comes from channels only from
        // O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(cntx, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_callaza_notification)
                    .setContentTitle(title)
                    .setContentText(contentText)
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(contentText))
                    .setContentIntent(intent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder compatBuilder =
                    new NotificationCompat.Builder(cntx, CHANNEL_ID);
            compatBuilder.setSmallIcon(R.drawable.ic_callaza_notification);
            compatBuilder.setContentTitle(title);
            compatBuilder.setContentText(contentText);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(contentText);
            compatBuilder.setStyle(bigTextStyle);
            compatBuilder.setPriority(Notification.PRIORITY_HIGH);
            compatBuilder.setContentIntent(intent);
            notification = compatBuilder.build();
        }
        // The notification id comes from HiddenNotificationStore rather than a fixed constant.
        NotificationHelper.getInstance(cntx).showNotification(cntx, notification, HiddenNotificationStore.getInstance().getNotificationId());
    }
}
