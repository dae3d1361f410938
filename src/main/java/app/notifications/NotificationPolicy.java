/*
 * Suspendable checks on a notification's JSON: whether it may be received and, given an activity,
 * whether it may be opened.
 */
package app.notifications;

import kotlin.coroutines.Continuation;

import android.app.Activity;

import org.json.JSONObject;

public interface NotificationPolicy {

    Object canReceiveNotification(JSONObject json, Continuation continuation);

    Object canOpenNotification(Activity activity, JSONObject json, Continuation continuation);
}
