package app.inappmessage2;

/**
 * Callbacks for four stages: will display, did display, will dismiss and did dismiss.
 */
public interface LifecycleListener {
    void onDidDismiss();

    void onDidDisplay();

    void onWillDismiss();

    void onWillDisplay();
}
