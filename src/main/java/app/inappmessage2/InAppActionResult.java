package app.inappmessage2;

import com.onesignal.inAppMessages.InAppMessageActionUrlType;

/**
 * Describes an action's outcome: its id, whether it closes the message, and a URL with its target.
 */
public interface InAppActionResult {
    String getActionId();

    boolean getClosingMessage();

    String getUrl();

    InAppMessageActionUrlType getUrlTarget();
}
