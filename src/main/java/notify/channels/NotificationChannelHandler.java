/*
 * Contract that processes a JSON array of channels and creates a notification channel for a
 * generation job, returning a String.
 */
package notify.channels;

import org.json.JSONArray;

import com.onesignal.notifications.internal.common.NotificationGenerationJob;

public interface NotificationChannelHandler {
    void processChannelList(JSONArray list);
    String createNotificationChannel(NotificationGenerationJob notificationChannelData);
}
