package app.server;

import app.glue.AppActivity;
import app.config.AppConfig;
import app.gate.DateUtils;

import packages.PackagesCallback;

import dates.DateFormatter;

import analytics.Analytics;

import data.AnalyticsParam;
import data.AppDataStore;

import network.NetworkResponse;
import network.Response;

import java.nio.charset.StandardCharsets;

/**
 * Performs the Google SSO login and tracks completed sign-ups.
 */
public final class GoogleSsoRequest extends requests.Request {

    public final AppActivity activity;
    public final String idToken;

    public GoogleSsoRequest(AppDataStore dataStore, PackagesCallback packages, String idToken, AppActivity activity) {
        // Method 1 is POST; the raw ID token is the body.
        super(1, "https://api.backend.example/api/v1/user/google-sso", dataStore, packages);

        this.idToken = idToken;
        this.activity = activity;
    }

    @Override
    public final byte[] getBody() {
        return this.idToken.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        // Only 201 counts as a new account; other success codes are logins and are not tracked as
        // sign-ups.
        if (response.statusCode == 201) {
            Analytics.getInstance(activity).track("sign up completed",
                    new AnalyticsParam("registration_method", AppConfig.getInstance(activity).registrationMethod),
                    new AnalyticsParam("signup_date", DateFormatter.formatDate(DateUtils.now())),
                    new AnalyticsParam("referred", AppConfig.getInstance(activity).playStoreReferralUrl.contains("referral")),
                    new AnalyticsParam("user_id", -1)
            );
        }
        // Parsing is left to the base class; tracking is a side effect only.
        return super.parseNetworkResponse(response);
    }
}
