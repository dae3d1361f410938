/*
 * Handles taps on push notifications for MainActivity. A launch URL that starts with "https" is
 * opened directly. Otherwise the click_action value from the notification's additional data goes
 * to MainActivity's link-opening routine; that value is null when there is no data or no such key.
 */
package app.callbacks;

import app.gate.AppUtils;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import com.callaza.beta.activities.MainActivity;

import org.json.JSONObject;

public final class NotificationClickHandler implements INotificationClickListener {
    public final MainActivity activity;

    public NotificationClickHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(INotificationClickEvent event) {
        INotification notification = event.getNotification();
        // The prefix check is case-sensitive, so a URL starting with "http:" or "HTTPS" falls
        // through to the click_action path.
        if (notification.getLaunchURL() != null && notification.getLaunchURL().startsWith("https")) {
            MainActivity mainActivity = this.activity;
            AppUtils.openUrl(mainActivity, notification.getLaunchURL());
            return;
        }
        JSONObject additionalData = notification.getAdditionalData();
        MainActivity.openFromNotificationLink(this.activity, additionalData != null ? additionalData.optString("click_action", (String) null) : null);
    }
}
