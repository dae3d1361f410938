package app.inappmessage;

import com.onesignal.inAppMessages.internal.prompt.impl.InAppMessagePrompt;

/**
 * State of in-app message display.
 */
public final class InAppMessageState {

    /**
     * Whether in-app messages are paused.
     */
    private boolean paused;

    /**
     * The prompt that is currently displayed.
     */
    private InAppMessagePrompt currentPrompt;

    /**
     * The id of the in-app message that is currently showing.
     */
    private String inAppMessageIdShowing;

    /**
     * The time when the in-app message was last dismissed.
     */
    private Long lastTimeInAppDismissed;

    /**
     * Plain fields with no synchronization. Until a setter runs, each holds null or false.
     */
    public final InAppMessagePrompt getCurrentPrompt() {
        return currentPrompt;
    }

    public final String getInAppMessageIdShowing() {
        return inAppMessageIdShowing;
    }

    /**
     * Stays null until a dismissal time is set, so check for null before unboxing.
     */
    public final Long getLastTimeInAppDismissed() {
        return lastTimeInAppDismissed;
    }

    public final boolean getPaused() {
        return paused;
    }

    public final void setCurrentPrompt(InAppMessagePrompt prompt) {
        currentPrompt = prompt;
    }

    public final void setInAppMessageIdShowing(String messageId) {
        inAppMessageIdShowing = messageId;
    }

    public final void setLastTimeInAppDismissed(Long time) {
        lastTimeInAppDismissed = time;
    }

    public final void setPaused(boolean isPaused) {
        paused = isPaused;
    }
}
