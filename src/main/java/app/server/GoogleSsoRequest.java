/*
 * Volley string POST to the Google SSO endpoint. The URL goes through ApiClient.resolve and the ID
 * token is sent as the raw UTF-8 body. When the reply status is 201, a sign up completed analytics
 * event is recorded before Volley's normal string parsing, so listeners still receive the body.
 */
package app.server;

import androidx.appcompat.app.AppCompatActivity;
import app.config.AppConfig;
import app.core.ApiClient;
import app.gate.DateUtils;

import com.android.volley.Response.ErrorListener;

import formatting.DateFormatter;

import app.libversion.Analytics;

import app.data.entity.AnalyticsParam;
import com.android.volley.Response.Listener;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * Performs the Google SSO login and tracks completed sign-ups.
 */
public final class GoogleSsoRequest extends com.android.volley.toolbox.StringRequest {

    public final AppCompatActivity activity;
    public final String idToken;

    public GoogleSsoRequest(Listener dataStore, ErrorListener packages, String idToken, AppCompatActivity activity) {
        // Method 1 is POST in Volley's Request.Method numbering.
        super(1, ApiClient.resolve(activity, "https://api.backend.example/api/v1/user/google-sso"), dataStore, packages);

        this.idToken = idToken;
        this.activity = activity;
    }

    @Override
    public final byte[] getBody() {
        return this.idToken.getBytes(StandardCharsets.UTF_8);
    }

    public final void onFinish() {
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        // Only status 201 records the event; any other status, such as 200, goes straight to
        // parsing.
        if (response.statusCode == 201) {
            // referred is true only when the stored Play Store referral URL contains the text
            // referral, and a null URL throws NullPointerException here. user_id is always sent as
            // -1.
            Analytics.getInstance(activity).track("sign up completed",
                    new AnalyticsParam("registration_method", AppConfig.getInstance(activity).registrationMethod),
                    new AnalyticsParam("signup_date", DateFormatter.format(DateUtils.now())),
                    new AnalyticsParam("referred", AppConfig.getInstance(activity).playStoreReferralUrl.contains("referral")),
                    new AnalyticsParam("user_id", -1)
            );
        }
        return super.parseNetworkResponse(response);
    }
}
