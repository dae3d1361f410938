package app.callbacks;

import app.gate.AppUtils;
import app.push.NotificationOpenEvent;
import app.push.NotificationOpenListener;

import com.callaza.beta.activities.MainActivity;

import org.json.JSONObject;

/**
 * Routes a notification tap either to a launch URL or to an in-app link.
 */
public final class NotificationClickHandler implements NotificationOpenListener {
    public final MainActivity activity;

    public NotificationClickHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(NotificationOpenEvent event) {
        com.onesignal.notifications.internal.f_2 clickEvent = (com.onesignal.notifications.internal.f_2) event;
        // Only URLs that start with "https" are opened directly; anything else falls through to
        // the click_action extra.
        if (((com.onesignal.notifications.internal.e_2) clickEvent.getNotification()).getLaunchURL() != null && ((com.onesignal.notifications.internal.e_2) clickEvent.getNotification()).getLaunchURL().startsWith("https")) {
            MainActivity mainActivity = this.activity;
            AppUtils.openUrl(mainActivity, ((com.onesignal.notifications.internal.e_2) clickEvent.getNotification()).getLaunchURL());
            return;
        }
        JSONObject additionalData = ((com.onesignal.notifications.internal.e_2) clickEvent.getNotification()).getAdditionalData();
        // When the extra data or its click_action is missing, null is passed on to
        // openFromNotificationLink.
        MainActivity.openFromNotificationLink(this.activity, additionalData != null ? additionalData.optString("click_action", (String) null) : null);
    }
}
