/*
 * Declares the calls that mark a notification as opened or as received, keyed by app, onesignalId
 * and notification id plus a device type. Results come back through the Continuation.
 */
package notification;

import com.onesignal.common.exceptions.BackendException;

import kotlin.coroutines.Continuation;

import com.onesignal.core.internal.device.IDeviceService.DeviceType;

import org.json.JSONException;

public interface NotificationApi {

    public Object updateNotificationAsOpened(String appId, String onesignalId, String notificationId, DeviceType platformData, Continuation continuation) throws BackendException;

    public Object updateNotificationAsReceived(String appId, String onesignalId, String notificationId, DeviceType platformData, Continuation continuation) throws JSONException, BackendException;
}
