package androidx.camera.core.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.AppConfig;
import app.core.AppInfoMapper;
import notifications.NotificationData;
import notifications.NotificationHelper;
import notifications.PackageNotifications;

/**
 * The app's notification ids and the store of notifications hidden while their app was blocked
 * ({@link #hiddenByPackage}: package name to its hidden notifications). With the "missed
 * notifications" setting on, {@link #showMissed} shows what was hidden once apps are unblocked (a
 * passed barrier, or charging).
 */
public final class HiddenNotificationStore {
    private static HiddenNotificationStore instance;

    /** Package name to the notifications hidden for it. */
    public final HashMap<String, PackageNotifications> hiddenByPackage = new HashMap<>();
    private final HashMap<String, Integer> packageIds = new HashMap<>();
    // 15 is the foreground service's notification; ids given out start above it.
    private final AtomicInteger nextId = new AtomicInteger(100);

    public static synchronized HiddenNotificationStore getInstance() {
        if (instance == null) {
            instance = new HiddenNotificationStore();
        }
        return instance;
    }

    /** A new notification id. */
    public int getNotificationId() {
        return nextId.incrementAndGet();
    }

    /** The one id kept for a package (its group summary and its missed notifications). */
    public synchronized int packageNotificationId(String packageName) {
        Integer id = packageIds.get(packageName);
        if (id == null) {
            id = getNotificationId();
            packageIds.put(packageName, id);
        }
        return id;
    }

    /**
     * Shows, per app, the notifications hidden while it was blocked, when the missed
     * notifications setting is on, and empties the store.
     */
    public void showMissed(Context context) {
        ArrayList<PackageNotifications> missed;
        synchronized (this) {
            missed = new ArrayList<>(hiddenByPackage.values());
            hiddenByPackage.clear();
        }
        if (!AppConfig.getInstance(context).notificationWhenKeyPluggedIn) {
            return;
        }
        NotificationHelper helper = NotificationHelper.getInstance(context);
        String channel = context.getString(R.string.header_missed_notifications);
        helper.createChannel(channel, NotificationManager.IMPORTANCE_DEFAULT, "-");
        for (PackageNotifications packageNotifications : missed) {
            if (packageNotifications.notifications.isEmpty()) {
                continue;
            }
            Notification.InboxStyle style = new Notification.InboxStyle();
            PendingIntent contentIntent = null;
            for (NotificationData data : packageNotifications.notifications) {
                style.addLine(data.timestamp + " " + data.title + ": " + data.text);
                contentIntent = data.contentIntent;
            }
            String appName = AppInfoMapper.getAppName(context, packageNotifications.packageName);
            String title = appName + " (" + packageNotifications.notifications.size() + ")";
            NotificationData last = packageNotifications.notifications.get(packageNotifications.notifications.size() - 1);
            Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channel) : new Notification.Builder(context);
            builder.setSmallIcon(Icon.createWithResource(context, R.drawable.ic_callaza_notification))
                    .setContentTitle(title)
                    .setContentText(last.title + ": " + last.text)
                    .setStyle(style)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            helper.showNotification(context, builder.build(), packageNotificationId(packageNotifications.packageName));
        }
    }

    /** Charging unblocks the charging-barrier schedules: show what they hid. */
    public void onChargingStarted(Context context) {
        showMissed(context);
    }
}
