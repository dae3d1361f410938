package app.pelvifen;

import com.onesignal.inAppMessages.internal.g_2;

/**
 * Pairs fetched content with a flag telling the caller whether to ask again.
 */
public final class InAppContentResult {
    public InAppContentResult(g_2 content, boolean shouldRetry) {
        this.content = content;
        this.shouldRetry = shouldRetry;
    }

    private final g_2 content;

    public final g_2 getContent() {
        return this.content;
    }

    private final boolean shouldRetry;

    public final boolean getShouldRetry() {
        return this.shouldRetry;
    }


}
