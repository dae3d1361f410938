/*
 * Contract for handling an Intent given a Context, taking a Kotlin Continuation and returning an
 * Object result.
 */
package notification.intent;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.content.Intent;

public interface ContextIntentProcessor {
    Object processFromContext(Context context, Intent intent, Continuation continuation);
}
