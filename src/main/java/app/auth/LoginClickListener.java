/*
 * Handles clicks on the login screen, with the constructor's action code choosing the behaviour: 0
 * signs in by e-mail, 1 starts Google sign-in, 2 opens the password-reset page, and any other
 * value opens registration. Both sign-in paths mark the user as returning.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.callaza.beta.R;
import com.callaza.beta.activities.authentication.LoginActivity;
import com.callaza.beta.activities.authentication.RegistrationActivity;

import app.config.AppConfig;
import app.core.AuthHelper;
import app.core.Prefs;
import registration.RegistrationMethod;
import app.gate.AppUtils;
import app.onboarding.OnboardingNavigator;

public final class LoginClickListener implements View.OnClickListener {
    public final int clickAction;
    public final LoginActivity loginActivity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.clickAction = action;
        this.loginActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = clickAction;
        LoginActivity activity = loginActivity;
        switch (action) {
            case 0:
                { // email sign-in button
                    int defaultValue = LoginActivity.DEFAULT_VALUE;
                    activity.getClass();
                    // Records e-mail as the registration method in AppConfig and Prefs before the
                    // input is checked.
                    Prefs.storeString(activity, "registration_method", AppConfig.getInstance(activity).registrationMethod = RegistrationMethod.EMAIL.method);

                    OnboardingNavigator.getInstance(activity).setFirstTimeUsingApp(activity, false); // not a first-time user

                    // Retrieve user email and password
                    String email = activity.emailField.getText().toString().toLowerCase();
                    String password = activity.passwordField.getText().toString();
                    RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.layout);

                    // A password of at least eight characters together with a valid e-mail is
                    // needed; the e-mail is lower-cased before both the check and the sign-in.
                    if (AppUtils.isValidEmail(email) && password.length() > 7) // input is valid
                        AuthHelper.signInWithEmail(activity, email, password, layout, true, false);
                    else if (password.length() < 8) {
                        AppUtils.showToast(
                                0, activity,
                                activity.getString(R.string.error_pw_must_be_8_characters_long));
                    } else
                        AppUtils.showToast(
                                0, activity,
                                activity.getString(R.string.error_invalid_email));
                    break;
                }
            case 1: // google sign-in button
                OnboardingNavigator.getInstance(activity).setFirstTimeUsingApp(activity, false); // not a first-time user
                // Hands off to the activity's Google flow, which opens the sign-in screen.
                activity.startSignIn();
                break;
            case 2: // forgot password link
                AppUtils.openUrl(activity, "https://www.appmaker.example/pages/reset-password/");
                break;
            // Catches every action other than 0, 1 and 2, including negative values.
            default: // register link
                activity.startActivity(new Intent(activity, RegistrationActivity.class));
                break;
        }
    }
}
