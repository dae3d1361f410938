/*
 * Contract for handling a notification-open Intent for an Activity, taking a Kotlin Continuation
 * and returning an Object.
 */
package notification.intent;

import kotlin.coroutines.Continuation;

import android.app.Activity;
import android.content.Intent;

public interface HmsIntentHandler {
    Object handleHMSNotificationOpenIntent(Activity activity, Intent intent, Continuation continuation);
}
