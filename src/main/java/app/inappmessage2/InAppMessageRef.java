package app.inappmessage2;

/**
 * Minimal handle on an in-app message that exposes only its string identifier.
 */
public interface InAppMessageRef {
    String getMessageId();
}
