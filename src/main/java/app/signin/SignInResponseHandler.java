package app.signin;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.core.ApiClient;
import app.core.AuthHelper;
import app.server.JsonResponseCallback;

/**
 * Reply of the e-mail sign-in (POST /user/signin): the progress bar goes and the login is
 * completed with the reply. On an error the server's message was already shown; only the progress
 * bar goes.
 */
public final class SignInResponseHandler implements JsonResponseCallback {
    public final RelativeLayout layout;
    public final ProgressBar progressBar;
    public final AppCompatActivity activity;
    public final String email;
    public final boolean skipMainActivity;
    public final boolean fetchBackup;

    public SignInResponseHandler(RelativeLayout layout, ProgressBar progressBar, AppCompatActivity activity, String email,
                                 boolean skipMainActivity, boolean fetchBackup) {
        this.layout = layout;
        this.progressBar = progressBar;
        this.activity = activity;
        this.email = email;
        this.skipMainActivity = skipMainActivity;
        this.fetchBackup = fetchBackup;
    }

    @Override
    public void onResponse(JSONObject response) {
        ApiClient.hideProgress(progressBar, layout);
        Log.d("UserAuthentication", "Signed in with email " + email);
        AuthHelper.completeLogin(activity, email, response, skipMainActivity, fetchBackup);
    }

    @Override
    public void onError2(VolleyError volleyError) {
        ApiClient.hideProgress(progressBar, layout);
    }
}
