package notifications;

import java.util.ArrayList;

/** The notifications hidden for one app, oldest first. */
public final class PackageNotifications {
    public final String packageName;
    public final ArrayList<NotificationData> notifications = new ArrayList<>();

    public PackageNotifications(String packageName, NotificationData first) {
        this.packageName = packageName;
        notifications.add(first);
    }
}
