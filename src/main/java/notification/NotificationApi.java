package notification;

import api.ApiException;

import kotlin.coroutines.Continuation;

import platform.PlatformType;

import org.json.JSONException;

/**
 * Each call returns an Object and takes a Continuation, the shape of a suspending call seen from
 * Java.
 */
public interface NotificationApi {

    public Object updateNotificationAsOpened(String appId, String onesignalId, String notificationId, PlatformType platformData, Continuation continuation) throws ApiException;

    public Object updateNotificationAsReceived(String appId, String onesignalId, String notificationId, PlatformType platformData, Continuation continuation) throws JSONException, ApiException;
}
