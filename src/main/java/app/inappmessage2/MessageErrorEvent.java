package app.inappmessage2;

/**
 * Event that exposes the message tied to an error through getMessage, with its id.
 */
public interface MessageErrorEvent {
    InAppMessageRef getMessage();
}
