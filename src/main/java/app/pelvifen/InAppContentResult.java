/*
 * Immutable holder pairing in-app message content with a flag telling the caller whether to retry.
 * Both are set once in the constructor.
 */
package app.pelvifen;

import com.onesignal.inAppMessages.internal.InAppMessageContent;

public final class InAppContentResult {
    public InAppContentResult(InAppMessageContent content, boolean shouldRetry) {
        this.content = content;
        this.shouldRetry = shouldRetry;
    }

    private final InAppMessageContent content;

    public final InAppMessageContent getContent() {
        return this.content;
    }

    private final boolean shouldRetry;

    public final boolean getShouldRetry() {
        return this.shouldRetry;
    }


}
