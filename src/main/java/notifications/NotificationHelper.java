package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

/**
 * Posts the app's notifications. A channel's id is its (translated) name, so callers pass the
 * name they created the channel with.
 */
public final class NotificationHelper {
    private static NotificationHelper instance;

    public final NotificationManager manager;

    private NotificationHelper(Context context) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** Creates the channel (from O; creating an existing one again changes nothing). */
    public void createChannel(String name, int importance, String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(name, name, importance);
            channel.setDescription(description);
            manager.createNotificationChannel(channel);
        }
    }

    /** The importance of one of this app's channels; IMPORTANCE_DEFAULT when there is none. */
    public int getChannelImportance(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelId != null) {
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            if (channel != null) {
                return channel.getImportance();
            }
        }
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    public void showNotification(Context context, Notification notification, int id) {
        try {
            manager.notify(id, notification);
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted
            Log.w("NotificationHelper", "Could not post notification " + id + ": " + e.getMessage());
        }
    }

    /**
     * Posts a notification on the channel channelName (created with the given importance when
     * missing), grouped under that name.
     */
    public void showNotification(Context context, String title, String text, int importance, PendingIntent contentIntent,
                                 int id, Icon smallIcon, Bitmap largeIcon, String channelName) {
        Notification.Builder builder = builder(context, channelName, importance)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setGroup(channelName);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        showNotification(context, builder.build(), id);
    }

    /** The summary that groups the notifications posted for one app (channel appName). */
    public void showGroupSummary(Context context, int id, String appName, String text, String packageName, Icon smallIcon) {
        Notification notification = builder(context, appName, NotificationManager.IMPORTANCE_DEFAULT)
                .setSmallIcon(smallIcon)
                .setContentTitle(appName)
                .setContentText(text)
                .setGroup(appName)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build();
        showNotification(context, notification, id);
    }

    private Notification.Builder builder(Context context, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(channelName) == null) {
                createChannel(channelName, Math.max(importance, NotificationManager.IMPORTANCE_LOW), "-");
            }
            return new Notification.Builder(context, channelName);
        }
        return new Notification.Builder(context);
    }
}
