/*
 * Handles clicks on the registration screen by action code: 0 validates the form and creates an
 * account by e-mail, 1 opens login, 2 starts Google sign-up, and any other value opens the privacy
 * page. Both sign-up paths mark the user as new, and the e-mail path logs an analytics event for
 * each outcome.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.callaza.beta.R;
import com.callaza.beta.activities.authentication.LoginActivity;
import com.callaza.beta.activities.authentication.RegistrationActivity;

import app.libversion.Analytics;
import app.config.AppConfig;
import app.core.ApiClient;
import app.core.Prefs;
import registration.RegistrationMethod;
import app.gate.AppUtils;
import app.onboarding.OnboardingNavigator;
import signup.SignUpResponseListener;
import dialogs.PurchaseAnalyticsHandler;

public final class RegistrationClickListener implements View.OnClickListener {
    public final int clickAction;
    public final RegistrationActivity registrationActivity;

    public RegistrationClickListener(RegistrationActivity activity, int action) {
        this.clickAction = action;
        this.registrationActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = clickAction;
        RegistrationActivity activity = registrationActivity;
        switch (action) {
            case 0:
                { // email sign-up button
                    int defaultValue = RegistrationActivity.DEFAULT_VALUE;
                    activity.getClass();
                    // Logged on every click of the button, before any validation.
                    Analytics.getInstance(activity).trackEvent("sign up button clicked");
                    Prefs.storeString(activity, "registration_method", AppConfig.getInstance(activity).registrationMethod = RegistrationMethod.EMAIL.method);

                    // user is signing up, set as new user
                    OnboardingNavigator.getInstance(activity).setFirstTimeUsingApp(activity, true);

                    // Verify if the email field is empty
                    if (activity.emailField.getText().length() == 0) {
                        // Checks run in a fixed order: empty e-mail, invalid e-mail, empty
                        // password, short password. Each check logs its own event, while the two
                        // e-mail cases share one toast and the two password cases share another.
                        Analytics.getInstance(activity).trackEvent("sign up_no email given");
                        AppUtils.showToast(
                                0,
                                activity,
                                activity.getString(R.string.error_invalid_email));
                        // Verify if the email is valid
                    } else if (!AppUtils.isValidEmail(activity.emailField.getText())) {
                        Analytics.getInstance(activity).trackEvent("sign up_invalid email");
                        AppUtils.showToast(
                                0,
                                activity,
                                activity.getString(R.string.error_invalid_email));
                        // Verify if the password field is empty
                    } else if (activity.passwordField.getText().length() == 0) {
                        Analytics.getInstance(activity).trackEvent("sign up_no password given");
                        AppUtils.showToast(
                                0,
                                activity,
                                activity.getString(R.string.error_pw_must_be_8_characters_long));
                        // Verify if the password is valid
                    } else if (activity.passwordField.getText().length() < 8) {
                        Analytics.getInstance(activity).trackEvent("sign up_password too short");
                        AppUtils.showToast(
                                0,
                                activity,
                                activity.getString(R.string.error_pw_must_be_8_characters_long));
                        // input is valid
                    } else {
                        String email = activity.emailField.getText().toString().toLowerCase();
                        String password = activity.passwordField.getText().toString();
                        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.layout);

                        // Keys and values are parallel arrays matched by index, so a new field
                        // needs an entry at the same position in both.
                        String[] fieldNames = new String[]{"email", "password", "platform"};
                        Object[] fieldValues = new Object[fieldNames.length];
                        // The second toLowerCase has no effect because email was already
                        // lower-cased.
                        fieldValues[0] = email.toLowerCase();
                        fieldValues[1] = password;
                        fieldValues[2] = "android";
                        String[] requestKeys = fieldNames;
                        Object[] requestValues = fieldValues;
                        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
                        ApiClient.showProgressBar(progressBar, layout);

                        // Sends the three fields to the user-creation endpoint with the
                        // "UserAuthentication" tag and "sign up error" label;
                        // SignUpResponseListener receives the layout, the bar, and the plain
                        // e-mail and password.
                        ApiClient.sendRequest(1, "https://api.appmaker.example/api/v1/user-new",
                                requestKeys, requestValues, activity, true, "UserAuthentication",
                                true, "sign up error", new SignUpResponseListener(layout, progressBar, activity, email, password));
                    }
                    break;
                }
            case 1: // login link
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
            case 2: // google sign-up button
                // "sign up started" is logged here, to Analytics and to PurchaseAnalyticsHandler;
                // the e-mail path logs neither.
                Analytics.getInstance(activity).trackEvent("sign up started");
                PurchaseAnalyticsHandler.getAnalytics(activity).logEvent(
                        "sign up started",
                        null,
                        null);
                OnboardingNavigator.getInstance(activity).setFirstTimeUsingApp(activity, true);

                activity.startSignIn();
                break;
            // Reached by every action other than 0, 1 and 2.
            default: // text-link for privacy policy on signup-page
                AppUtils.openUrl(activity, "https://www.appmaker.example/pages/privacy/");
                break;
        }
    }
}
