/*
 * A singleton holding a fixed notification limit of 49, set once in the static initializer and
 * read through getMaxNumberOfNotifications.
 */
package app.notification;

public final class NotificationLimits {
    public static final NotificationLimits INSTANCE = new NotificationLimits();

    private static final int maxNumberOfNotifications;

    private NotificationLimits() {}

    public final int getMaxNumberOfNotifications() {
        return maxNumberOfNotifications;
    }

    static {
        maxNumberOfNotifications = 49;
    }
}
