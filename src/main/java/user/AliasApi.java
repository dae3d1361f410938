/*
 * Declares the alias calls for a user of an app: setAlias sends a label with a map of aliases, and
 * deleteAlias names one label and alias id.
 */
package user;

import com.onesignal.common.exceptions.BackendException;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface AliasApi {

    public Object deleteAlias(String appId, String onesignalId, String aliasLabel, String aliasId, Continuation continuation) throws BackendException;

    public Object setAlias(String appId, String onesignalId, String aliasLabel, Map<String, String> aliases, Continuation continuation) throws JSONException, BackendException;
}
