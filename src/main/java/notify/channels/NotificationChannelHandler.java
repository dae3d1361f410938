package notify.channels;

import org.json.JSONArray;

import notifications.NotificationChannelData;

public interface NotificationChannelHandler {
    /**
     * Receives the raw JSON array of channels as given.
     */
    void processChannelList(JSONArray list);
    String createNotificationChannel(NotificationChannelData notificationChannelData);
}
