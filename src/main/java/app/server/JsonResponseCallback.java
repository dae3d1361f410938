/*
 * Callback for a JSON reply. onError2 does nothing unless an implementer overrides it.
 */
package app.server;

import org.json.JSONObject;

import com.android.volley.VolleyError;

public interface JsonResponseCallback {
    void onResponse(JSONObject jSONObject);

    default void onError2(VolleyError volleyError) {
    }
}
