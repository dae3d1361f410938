package callbacks;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.callaza.beta.model.FamilyDevice;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiClient;
import app.server.JsonResponseCallback;

/**
 * Reply of POST /family/device {name, child_id} -> {device{id, name, parent_user_id, child_id}}
 * (kind 12): the progress spinner goes away and, once the device is known, onSuccess runs.
 */
public final class DeviceRegistrationCallback implements JsonResponseCallback {
    public final RelativeLayout layout;
    public final ProgressBar progressBar;
    public final Context context;
    public final Runnable onSuccess;
    public final int kind;

    public DeviceRegistrationCallback(RelativeLayout layout, ProgressBar progressBar, Context context, Runnable onSuccess, int kind) {
        this.layout = layout;
        this.progressBar = progressBar;
        this.context = context;
        this.onSuccess = onSuccess;
        this.kind = kind;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ApiClient.hideProgress(progressBar, layout);
        try {
            FamilyDevice device = new FamilyDevice(response);
            Log.d("FamilyServer", "Family device created: " + device);
        } catch (JSONException e) {
            Log.e("FamilyServer", "Device reply without device: " + response);
            return;
        }
        onSuccess.run();
    }

    @Override
    public final void onError2(VolleyError error) {
        ApiClient.hideProgress(progressBar, layout);
    }
}
