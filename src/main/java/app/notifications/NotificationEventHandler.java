/*
 * Suspendable hooks for notification events: one takes the generation job of an incoming
 * notification, the other the opening activity, a JSON data array and an id.
 */
package app.notifications;

import kotlin.coroutines.Continuation;

import android.app.Activity;

import org.json.JSONArray;

import com.onesignal.notifications.internal.common.NotificationGenerationJob;

public interface NotificationEventHandler {
    Object onNotificationReceived(NotificationGenerationJob notification, Continuation continuation);

    Object onNotificationOpened(Activity activity, JSONArray data, String id, Continuation continuation);
}
