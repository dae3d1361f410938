package messaging;

import com.onesignal.OneSignal;
import com.onesignal.inAppMessages.IInAppMessagesManager;
import com.onesignal.notifications.INotificationsManager;

/**
 * The app's access to OneSignal: push notifications and in-app messages. OneSignal must have been
 * started (OneSignal.initWithContext) before these are used.
 */
public final class MessagingHub {
    private static MessagingHub instance;

    private MessagingHub() {
    }

    public static synchronized MessagingHub getInstance() {
        if (instance == null) {
            instance = new MessagingHub();
        }
        return instance;
    }

    public INotificationsManager getNotifications() {
        return OneSignal.getNotifications();
    }

    /** The in-app messages. */
    public IInAppMessagesManager getTaldeZo() {
        return OneSignal.getInAppMessages();
    }
}
