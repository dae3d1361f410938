/*
 * Runs app blocking as a foreground service and keeps it alive. Both onCreate and onStartCommand
 * call startForegroundTask, so the service is promoted to the foreground before any work starts.
 * Each start command then queues startup work on the shared background executor and replaces
 * blockTimer with a fresh Timer that runs ServiceTimerTask every 150 ms. On destroy it cancels
 * that timer and queues cleanup. On S and above it starts the service again directly; below S it
 * sends a broadcast to BlockAppsServiceRestarter, which does the same. If the foreground start
 * throws, a BackupBlocker is started instead.
 */
package com.callaza.beta.app_blocker;

import executor.BackgroundExecutor;

import app.callaza.tasks.SwitchRunnable;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.emoji2.text.RuntimeReceivers;

import com.callaza.beta.R;

import timers.ServiceTimerTask;

import blocking.BackupBlocker;
import blocking.ForegroundNotificationManager;
import blocking.ServiceStartupTask;

import app.core.BlockAppsManager;

import dialogs.PurchaseAnalyticsHandler;

import java.util.Timer;

import notifications.NotificationHelper;

public class BlockAppsService extends Service {

    public static final int NO_FLAGS = 0;

    public long lastUpdateTime = 0;

    /**
     * Owned by this service: onStartCommand replaces it on every call and onDestroy cancels it, so
     * at most one Timer from this instance runs at a time.
     */
    public Timer blockTimer;

    /**
     * Binding is not supported; callers can only start the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundTask();
        Log.d("BlockAppsService", "onCreate");
    }

    /**
     * Called on every create and every start command, so the channel is created again each time
     * and startForeground is repeated with the same id 15, which keeps a single notification.
     */
    public void startForegroundTask() {
        // Channels only exist from O, so O and above use the channel path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("BlockAppsService", "Starting own foreground task");
            ForegroundNotificationManager notificationManager = ForegroundNotificationManager.getInstance();
            NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
            // The channel name is cached on the shared ForegroundNotificationManager singleton and
            // only filled from resources the first time.
            if (notificationManager.channelName == null) {
                notificationManager.channelName = getString(R.string.background_service);
            }
            notificationHelper.createChannel(notificationManager.channelName, 2, "-");
            // From S on, the foreground start is wrapped in a try block because a refusal throws;
            // below S the same two calls run unguarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    // Above API 34 the special-use foreground service type is passed explicitly
                    // through ServiceCompat. API 31 to 34 use the plain two-argument
                    // startForeground.
                    if (Build.VERSION.SDK_INT > 34) {
                        ServiceCompat.startForeground(this, 15, ForegroundNotificationManager.getInstance().buildNotification(this.getApplicationContext()), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                    } else {
                        startForeground(15, ForegroundNotificationManager.getInstance().buildNotification(this.getApplicationContext()));
                        ForegroundNotificationManager.getInstance().updateNotification(this.getApplicationContext(), 0);
                    }
                } catch (Exception e) {
                    // Starting in the foreground was refused; fall back to the backup blocker
                    PurchaseAnalyticsHandler.getAnalytics(this.getApplicationContext()).logEvent("app_block_backup_thread", null, null);
                    if (!BackupBlocker.running) {
                        new BackupBlocker(this.getApplicationContext());
                    }
                }
            } else {
                Log.i("TEST_NOTIFICATION", "Starting notification with loading notification");
                startForeground(15, ForegroundNotificationManager.getInstance().buildNotification(this.getApplicationContext()));
                ForegroundNotificationManager.getInstance().updateNotification(this.getApplicationContext(), 0);
            }
        } else {
            Log.d("BlockAppsService", "Starting default foreground task (pre-O)");
            // Before O there are no channels, so an empty Notification is enough to satisfy
            // startForeground.
            Notification notification = new Notification();
            startForeground(15, notification);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("BlockAppsService", "onDestroy BlockAppsService");
        super.onDestroy();

        Log.d("BlockAppsService", "Stopping timer");
        // The null check and reset let onDestroy run safely whether or not onStartCommand ever
        // created a timer.
        if (blockTimer != null) {
            blockTimer.cancel();
            blockTimer = null;
        }

        RuntimeReceivers receivers = RuntimeReceivers.getInstance(getApplicationContext());
        BackgroundExecutor.getExecutor().execute(new SwitchRunnable(receivers, 23));

        // The service restarts itself after being destroyed; the route depends on the API level,
        // but both paths end in BlockAppsManager.startBlockAppsService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BlockAppsManager.startBlockAppsService(getApplicationContext());
        } else {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("restart.block.apps");
            broadcastIntent.setClass(this, BlockAppsServiceRestarter.class);
            this.sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("BlockAppsService", "onTaskRemoved BlockAppsService");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is promoted to the foreground first, before the background tasks are queued.
        startForegroundTask();
        Log.d("BlockAppsService", " onStartCommand() method.");
        BackgroundExecutor.getExecutor().execute(new ServiceStartupTask(getApplicationContext()));
        super.onStartCommand(intent, flags, startId);

        BackgroundExecutor.getExecutor().execute(new SwitchRunnable(this, 18));

        Log.d("BlockAppsService", "Stopping timer");
        // Cancelling the previous timer before creating a new one keeps repeated start commands
        // from stacking several 150 ms loops on one service.
        if (blockTimer != null) {
            blockTimer.cancel();
            blockTimer = null;
        }

        Log.d("BlockAppsService", "Starting timer");
        this.blockTimer = new Timer();
        ServiceTimerTask task = new ServiceTimerTask(this, 1);

        final int repeatRate = 100 + 50;
        // With a delay of 0 and a period of 150 ms, the first tick runs at once and then about 6.7
        // times per second.
        this.blockTimer.schedule(task, 0L, repeatRate);

        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }
}
