package app.inappmessage2;

/**
 * Event that exposes the displayed message through getMessage, as a reference holding its id.
 */
public interface MessageDisplayedEvent {
    InAppMessageRef getMessage();
}
