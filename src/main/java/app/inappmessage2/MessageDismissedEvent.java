package app.inappmessage2;

/**
 * Event that exposes the dismissed message through getMessage, as a reference holding its id.
 */
public interface MessageDismissedEvent {
    InAppMessageRef getMessage();
}
