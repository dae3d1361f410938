package inapp.messages;

import app.context.g_2;

import com.onesignal.inAppMessages.internal.b_2;

public interface InAppMessageController {
    /**
     * Both display calls take a continuation and return Object, not a typed result.
     */
    Object displayPreviewMessage(String messageId, g_2 continuation);
    Object displayMessage(b_2 message, g_2 continuation);
    void dismissCurrentInAppMessage();
}
