/*
 * Suspendable store for in-app messages: it saves one message, and lists and clears cached TaldeZo
 * entries.
 */
package app.taldezo;

import kotlin.coroutines.Continuation;

import com.onesignal.inAppMessages.internal.InAppMessage;

public interface InAppMessageRepository {
    Object saveInAppMessage(InAppMessage message, Continuation continuation);

    Object listTaldeZo(Continuation continuation);

    Object cleanCachedTaldeZo(Continuation continuation);
}
