/*
 * Volley JSON request that sends a caller-supplied string as its UTF-8 body instead of a
 * JSONObject. Its headers always declare JSON content. When withAuth is set, they also carry a
 * Bearer Authorization header built from the stored user each time the headers are read.
 */
package app.server;

import android.content.Context;

import app.config.AppConfig;
import com.callaza.beta.model.User;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;

/**
 * JSON request that sends the user's bearer token when withAuth is set.
 */
public final class AuthorizedJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public final Context context;
    public final String body;
    public final boolean withAuth;

    public AuthorizedJsonRequest(int method, String url, ScheduleBackupCallback callback, ErrorListener errorCallback,
                                 boolean withAuth, Context context, String body) {
        // The JSONObject argument is null because getBody supplies the payload from body. body
        // must therefore be non-null, or getBody throws NullPointerException.
        super(method, url, null, callback, errorCallback);
        this.withAuth = withAuth;
        this.context = context;
        this.body = body;
    }

    @Override
    public final byte[] getBody() {
        return this.body.getBytes(StandardCharsets.UTF_8);
    }

    public final void onFinish() {
    }

    @Override
    public final Map getHeaders() {
        Map hashMap = new HashMap();
        hashMap.put("Content-Type", "application/json; charset=UTF-8");
        if (withAuth) {
            StringBuilder sb = new StringBuilder();
            sb.append("Bearer ");
            User user = AppConfig.getInstance(context).user;
            // With no stored user the header value is just the word Bearer and a space, and the
            // request still goes out.
            sb.append(user != null ? user.getJWTtoken() : "");
            hashMap.put("Authorization", sb.toString());
        }
        return hashMap;
    }
}
