/*
 * Contract for showing and dismissing in-app messages.
 */
package inapp.messages;

import kotlin.coroutines.Continuation;

import com.onesignal.inAppMessages.internal.InAppMessage;

public interface InAppMessageController {
    /**
     * Takes a Continuation and returns Object, as Kotlin suspending functions appear to Java
     * callers.
     */
    Object displayPreviewMessage(String messageId, Continuation continuation);
    Object displayMessage(InAppMessage message, Continuation continuation);
    void dismissCurrentInAppMessage();
}
