package notifications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.util.Objects;

/**
 * A notification hidden while its app was blocked, kept to be shown later. Two are equal when
 * title, text and time match, so a repeated post is kept once.
 */
public final class NotificationData {
    public final String title;
    public final String text;
    public final String timestamp;
    public final int importance;
    public final Icon icon;
    public final PendingIntent contentIntent;

    public NotificationData(String title, String text, String timestamp, int importance, Icon icon, PendingIntent contentIntent) {
        this.title = title;
        this.text = text;
        this.timestamp = timestamp;
        this.importance = importance;
        this.icon = icon;
        this.contentIntent = contentIntent;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NotificationData)) {
            return false;
        }
        NotificationData other = (NotificationData) obj;
        return Objects.equals(title, other.title) && Objects.equals(text, other.text)
                && Objects.equals(timestamp, other.timestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, text, timestamp);
    }
}
