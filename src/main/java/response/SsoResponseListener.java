package response;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.callaza.beta.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiClient;
import app.core.AuthHelper;
import app.gate.AppUtils;

/**
 * Reply of the Google sign-in at the app's server (POST /user/google-sso, text of the login
 * reply): the progress bar goes and the login is completed as for an e-mail sign-in.
 */
public final class SsoResponseListener implements Response.Listener<String> {
    public final RelativeLayout layout;
    public final ProgressBar progressBar;
    public final AppCompatActivity activity;
    public final String email;

    public SsoResponseListener(RelativeLayout layout, ProgressBar progressBar, AppCompatActivity activity, String email) {
        this.layout = layout;
        this.progressBar = progressBar;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onResponse(String response) {
        ApiClient.hideProgress(progressBar, layout);
        Log.d("UserAuthentication", "Google sign-in reply for " + email);
        try {
            AuthHelper.completeLogin(activity, email, new JSONObject(response), true, false);
        } catch (JSONException e) {
            AppUtils.showToast(1, activity, activity.getString(R.string.error_something_went_wrong_try_again));
        }
    }
}
