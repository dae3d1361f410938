package app.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.callaza.beta.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import app.gate.AppUtils;
import app.server.AuthorizedJsonRequest;
import app.server.JsonResponseCallback;
import app.server.ScheduleBackupCallback;

/**
 * The app's JSON calls to its server (Volley). Every call is written as
 * {@code https://<host>/api/v1/...}; the host part is replaced by one base-URL setting, the
 * string resource {@code api_base_url} (or {@link #baseUrl} once set), so all calls reach the
 * same server. The body is the JSON object of keys to values; method codes are Volley's
 * (0 GET, 1 POST, 7 PATCH). withAuth sends the user's bearer token.
 */
public final class ApiClient {
    /** Scheme and host of the server, e.g. "http://localhost:8090"; null reads the resource. */
    public static String baseUrl;
    private static RequestQueue queue;

    private ApiClient() {
    }

    /** The URL with its scheme and host replaced by the base URL. */
    public static String resolve(Context context, String url) {
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        int path = url.indexOf("/api/");
        return path < 0 ? url : baseUrl + url.substring(path);
    }

    public static void sendRequest(int method, String url, String[] keys, Object[] values, Context context,
                                   boolean showError, String logTag, boolean withAuth, String errorMessage,
                                   JsonResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                body.put(keys[i], values[i] == null ? JSONObject.NULL : values[i]);
            }
        } catch (JSONException e) {
            Log.e(logTag, "Request body not built: " + e.getMessage());
            return;
        }
        String target = resolve(context, url);
        Log.d(logTag, "Request " + method + " " + target + " keys " + Arrays.toString(keys));
        Context appContext = context.getApplicationContext();
        if (queue == null) {
            queue = OkHttpNetwork.newRequestQueue(appContext);
        }
        queue.add(new AuthorizedJsonRequest(method, target, new ScheduleBackupCallback(logTag, callback),
                error -> onError(context, error, showError, logTag, errorMessage, callback),
                withAuth, appContext, body.toString()));
    }

    private static void onError(Context context, VolleyError error, boolean showError, String logTag,
                                String errorEvent, JsonResponseCallback callback) {
        // The caller's error text names the analytics event of a failed call ("sign up error");
        // the user is shown the server's msg.
        if (errorEvent != null) {
            app.libversion.Analytics.getInstance(context).trackEvent(errorEvent);
        }
        String message = null;
        if (error.networkResponse != null && error.networkResponse.data != null) {
            Log.d(logTag, "Error " + error.networkResponse.statusCode + ": " + new String(error.networkResponse.data));
            try {
                JSONObject reply = new JSONObject(new String(error.networkResponse.data));
                if (reply.has("msg")) {
                    message = reply.getString("msg");
                }
            } catch (JSONException ignored) {
                // not a JSON reply
            }
        } else {
            Log.d(logTag, "Error: " + error);
        }
        if (showError) {
            AppUtils.showToast(1, context, message != null ? message : context.getString(R.string.something_went_wrong));
        }
        if (callback != null) {
            callback.onError2(error);
        }
    }

    /** A call that reports nothing back; it sends the token when a user is logged in. */
    public static void sendRequest(int method, String url, String[] keys, Object[] values, Context context, String logTag) {
        sendRequest(method, url, keys, values, context, false, logTag, true, null, null);
    }

    public static void request(int method, String url, String[] keys, Object[] values, Context context, String logTag) {
        sendRequest(method, url, keys, values, context, logTag);
    }

    public static void post(int method, String url, String[] keys, Object[] values, Context context, String logTag) {
        sendRequest(method, url, keys, values, context, logTag);
    }

    public static void send(int method, String url, String[] keys, Object[] values, Context context, String logTag) {
        sendRequest(method, url, keys, values, context, logTag);
    }

    public static void requestWithCallback(int method, String url, String[] keys, Object[] values, Context context,
                                           boolean showError, String logTag, boolean withAuth, String errorMessage,
                                           JsonResponseCallback callback) {
        sendRequest(method, url, keys, values, context, showError, logTag, withAuth, errorMessage, callback);
    }

    public static void requestWithOptions(int method, String url, String[] keys, Object[] values, Context context,
                                          boolean showError, String logTag, boolean withAuth, String errorMessage,
                                          JsonResponseCallback callback) {
        sendRequest(method, url, keys, values, context, showError, logTag, withAuth, errorMessage, callback);
    }

    public static void sendRequestWithCallback(int method, String url, String[] keys, Object[] values, Context context,
                                               boolean showError, String logTag, boolean withAuth, String errorMessage,
                                               JsonResponseCallback callback) {
        sendRequest(method, url, keys, values, context, showError, logTag, withAuth, errorMessage, callback);
    }

    public static void sendWithCallback(int method, String url, String[] keys, Object[] values, Context context,
                                        boolean showError, String logTag, boolean withAuth, String errorMessage,
                                        JsonResponseCallback callback) {
        sendRequest(method, url, keys, values, context, showError, logTag, withAuth, errorMessage, callback);
    }

    /** Shows the progress bar centred over the layout while a call runs. */
    public static void showProgressBar(ProgressBar progressBar, RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, params);
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void showProgress(ProgressBar progressBar, RelativeLayout layout) {
        showProgressBar(progressBar, layout);
    }

    public static void hideProgress(ProgressBar progressBar, RelativeLayout layout) {
        progressBar.setVisibility(View.GONE);
        layout.removeView(progressBar);
    }

    /** Pads the layout clear of the status and navigation bars. */
    public static void applyInsets(FragmentActivity activity, RelativeLayout layout) {
        ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(layout);
    }

    /** Well-known distracting apps: a fresh install of one is blocked right away (premium). */
    private static final java.util.Set<String> LISTED_APPS = new java.util.HashSet<>(Arrays.asList(
            "com.instagram.android", "com.facebook.katana", "com.zhiliaoapp.musically",
            "com.snapchat.android", "com.twitter.android", "com.reddit.frontpage",
            "com.google.android.youtube", "com.netflix.mediaclient", "com.pinterest",
            "com.facebook.orca", "com.whatsapp", "tv.twitch.android.app"));

    public static boolean isListedApp(String packageName) {
        return LISTED_APPS.contains(packageName);
    }

    /** Keeps the app list the screens observe (AppInfo) in the known-apps cache. */
    public static void saveList(Context context, java.util.List list) {
        cache.AppInfoCache.getInstance(context).addApps(list, context, true);
    }
}
