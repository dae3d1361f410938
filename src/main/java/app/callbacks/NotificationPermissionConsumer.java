/*
 * Receives the outcome of the notification permission request started by MainActivityObserver.
 * Only a successful result whose data is Boolean true records analytics: a permission-given event
 * and a property saying notifications can be sent. Failures, false and null data change nothing.
 */
package app.callbacks;

import app.libversion.Analytics;
import com.onesignal.ContinueResult;

import java.util.function.Consumer;

public final class NotificationPermissionConsumer implements Consumer {
    public final MainActivityObserver observer;

    public NotificationPermissionConsumer(MainActivityObserver mainActivityObserver) {
        this.observer = mainActivityObserver;
    }

    @Override
    public final void accept(Object obj) {
        ContinueResult resumeResult = (ContinueResult) obj;
        MainActivityObserver mainActivityObserver = this.observer;
        mainActivityObserver.getClass();
        if (resumeResult.isSuccess()) {
            Object obj2 = resumeResult.getData();
            // The data is cast to Boolean, so a result of any other type would throw here.
            if (obj2 != null && ((Boolean) obj2).booleanValue()) {
                Analytics.getInstance(mainActivityObserver.activity).track("notification permission given");
                Analytics.getInstance(mainActivityObserver.activity).setProperty(Boolean.TRUE, "can send notifications");
            }
        }
    }
}
