/*
 * One click-listener class serves the average-usage screen, and the action code given at
 * construction decides whether a click opens the time picker or accepts the value and moves on.
 */
package onboarding.ui;

import android.view.View;

import app.onboarding.OnboardingNavigator;

import com.callaza.beta.activities.onboarding.AverageUsageBeforeCallazaActivity;

public final class AverageUsageClickListener implements View.OnClickListener {
    public final int action;
    public final AverageUsageBeforeCallazaActivity activity;

    public AverageUsageClickListener(AverageUsageBeforeCallazaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.activity.showTimePicker();
                return;
            }
            case 1: {
                // The flag is set before navigating, so it already holds true when
                // navigateFromPage runs.
                this.activity.timeChanged = true;
                OnboardingNavigator.getInstance(this.activity).navigateFromPage(this.activity);
                return;
            }
            // Codes other than 0 and 1 behave like code 0.
            default: {
                this.activity.showTimePicker();
                return;
            }
        }
    }
}
