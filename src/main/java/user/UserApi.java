package user;

import api.ApiException;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

/**
 * User calls may also throw JSONException while building request bodies; getUser looks a user up
 * by alias label and id.
 */
public interface UserApi {

    public Object createUser(String appId, Map<String, String> aliases, List<Subscription> subscriptions, Map<String, String> properties, Continuation continuation) throws JSONException, ApiException;

    public Object getUser(String appId, String aliasLabel, String aliasId, Continuation continuation) throws ApiException;

    public Object updateUser(String appId, String aliasLabel, String aliasId, UserProperties properties, boolean refreshDeviceMetadata, PropertiesDelta identityModel, Continuation continuation) throws JSONException, ApiException;
}
