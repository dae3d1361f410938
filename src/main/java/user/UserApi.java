/*
 * Declares the user calls for an app: createUser sends aliases, subscriptions and properties
 * together, getUser looks a user up by alias label and id, and updateUser sends properties and
 * deltas for that alias. Only createUser and updateUser also declare JSONException.
 */
package user;

import com.onesignal.common.exceptions.BackendException;
import com.onesignal.user.internal.backend.SubscriptionObject;
import com.onesignal.user.internal.backend.PropertiesObject;
import com.onesignal.user.internal.backend.PropertiesDeltasObject;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface UserApi {

    public Object createUser(String appId, Map<String, String> aliases, List<SubscriptionObject> subscriptions, Map<String, String> properties, Continuation continuation) throws JSONException, BackendException;

    public Object getUser(String appId, String aliasLabel, String aliasId, Continuation continuation) throws BackendException;

    public Object updateUser(String appId, String aliasLabel, String aliasId, PropertiesObject properties, boolean refreshDeviceMetadata, PropertiesDeltasObject identityModel, Continuation continuation) throws JSONException, BackendException;
}
