package app.inappmessage2;

/**
 * Event that exposes the message about to be displayed through getMessage, with its id.
 */
public interface MessageWillDisplayEvent {
    InAppMessageRef getMessage();
}
