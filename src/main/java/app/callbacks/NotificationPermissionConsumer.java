package app.callbacks;

import app.analytics.Analytics;
import app.coroutines.ResumeResult;

import java.util.function.Consumer;

/**
 * Receives the outcome of the notification permission request.
 */
public final class NotificationPermissionConsumer implements Consumer {
    public final MainActivityObserver observer;

    public NotificationPermissionConsumer(MainActivityObserver mainActivityObserver) {
        this.observer = mainActivityObserver;
    }

    @Override
    public final void accept(Object obj) {
        ResumeResult resumeResult = (ResumeResult) obj;
        MainActivityObserver mainActivityObserver = this.observer;
        mainActivityObserver.getClass();
        if (resumeResult.success) {
            Object obj2 = resumeResult.value;
            // Analytics are recorded only for a successful result whose value is Boolean true; a
            // null, false or failed result records nothing.
            if (obj2 != null && ((Boolean) obj2).booleanValue()) {
                Analytics.getInstance(mainActivityObserver.activity).track("notification permission given");
                Analytics.getInstance(mainActivityObserver.activity).setProperty(Boolean.TRUE, "can send notifications");
            }
        }
    }
}
