package blocking;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;

import app.core.FocusMode;

/**
 * The ongoing notification (id 15) that keeps BlockAppsService in the foreground, posted on the
 * channel named {@link #channelName}.
 */
public final class ForegroundNotificationManager {
    public static final int NOTIFICATION_ID = 15;
    private static ForegroundNotificationManager instance;

    public String channelName;

    public static synchronized ForegroundNotificationManager getInstance() {
        if (instance == null) {
            instance = new ForegroundNotificationManager();
        }
        return instance;
    }

    /** The first notification, shown while the service starts. */
    public Notification buildNotification(Context context) {
        return build(context, context.getString(R.string.loading));
    }

    /** Replaces the notification with one that tells whether blocked mode is on. */
    public void updateNotification(Context context, int state) {
        String text = context.getString(FocusMode.isActive(context) ? R.string.blocked_mode_on : R.string.unblocked_mode_on);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, build(context, text));
    }

    private Notification build(Context context, String text) {
        if (channelName == null) {
            channelName = context.getString(R.string.background_service);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelName) : new Notification.Builder(context);
        return builder.setSmallIcon(R.drawable.ic_callaza_notification)
                .setContentTitle(context.getString(R.string.blocking_apps))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
