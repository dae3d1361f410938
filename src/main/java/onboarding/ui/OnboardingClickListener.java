package onboarding.ui;

import android.view.View;

import app.onboarding.OnboardingNavigator;

import com.callaza.beta.activities.authentication.LoginActivity;
import com.callaza.beta.activities.onboarding.WelcomeToCallazaActivity;

/**
 * Welcome screen buttons: action 0 starts onboarding, any other value opens the login screen.
 */
public final class OnboardingClickListener implements View.OnClickListener {
    public final WelcomeToCallazaActivity activity;
    public final int action;

    public OnboardingClickListener(WelcomeToCallazaActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OnboardingNavigator.getInstance(this.activity).navigateFromPage(this.activity);
                return;
            default:
                OnboardingNavigator.launchActivity(this.activity, LoginActivity.class, false);
                return;
        }
    }
}
