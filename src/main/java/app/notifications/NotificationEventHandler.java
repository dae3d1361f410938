package app.notifications;

import kotlin.coroutines.Continuation;

import android.app.Activity;

import org.json.JSONArray;

import app.push.ReceivedNotification;

/**
 * Suspend-style callbacks for a received notification and for an opened one, which carries the
 * Activity, JSON data and id.
 */
public interface NotificationEventHandler {
    Object onNotificationReceived(ReceivedNotification notification, Continuation continuation);

    Object onNotificationOpened(Activity activity, JSONArray data, String id, Continuation continuation);
}
