package app.inappmessage2;

/**
 * Callback that receives the action, with its message and result, when a click is reported.
 */
public interface InAppClickListener {
    void onClick(InAppAction inAppAction);
}
