package signup;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.callaza.beta.activities.authentication.RegistrationActivity;

import org.json.JSONObject;

import app.config.AppConfig;
import app.core.ApiClient;
import app.core.AuthHelper;
import app.data.entity.AnalyticsParam;
import app.gate.DateUtils;
import app.libversion.Analytics;
import formatting.DateFormatter;

/**
 * Reply of the e-mail sign-up (POST /user-new): the sign-up is tracked and the new account is
 * signed in with the same e-mail and password, which restores nothing and continues onboarding.
 * On an error the message was already shown; only the progress bar goes.
 */
public final class SignUpResponseListener implements app.server.JsonResponseCallback {
    public final RelativeLayout layout;
    public final ProgressBar progressBar;
    public final RegistrationActivity activity;
    public final String email;
    public final String password;

    public SignUpResponseListener(RelativeLayout layout, ProgressBar progressBar, RegistrationActivity activity,
                                  String email, String password) {
        this.layout = layout;
        this.progressBar = progressBar;
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onResponse(JSONObject response) {
        ApiClient.hideProgress(progressBar, layout);
        Log.d("UserAuthentication", "Signed up with email " + email);
        Analytics.getInstance(activity).track("sign up completed",
                new AnalyticsParam("registration_method", AppConfig.getInstance(activity).registrationMethod),
                new AnalyticsParam("signup_date", DateFormatter.format(DateUtils.now())),
                new AnalyticsParam("referred", AppConfig.getInstance(activity).playStoreReferralUrl.contains("referral")));
        AuthHelper.signInWithEmail(activity, email, password, layout, true, false);
    }

    @Override
    public void onError2(VolleyError volleyError) {
        ApiClient.hideProgress(progressBar, layout);
    }
}
