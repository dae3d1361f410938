package onboarding.ui;

import android.view.View;

import app.core.Prefs;
import app.onboarding.OnboardingNavigator;

import com.callaza.beta.activities.onboarding.TutorialActivity;

/**
 * Skip and start/finish of the tutorial. A replay (alreadyShown) just closes it; the first time
 * it is marked done and onboarding goes on.
 */
public final class TutorialButtonListener implements View.OnClickListener {
    public final TutorialActivity activity;
    public final boolean alreadyShown;
    public final int action;

    public TutorialButtonListener(TutorialActivity activity, boolean alreadyShown, int action) {
        this.activity = activity;
        this.alreadyShown = alreadyShown;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        TutorialActivity activity = this.activity;
        if (this.alreadyShown) {
            activity.finish();
            return;
        }
        OnboardingNavigator navigator = OnboardingNavigator.getInstance(activity);
        navigator.tutorialGeneral = true;
        Prefs.putBoolean("tutorial_general", true, activity);
        navigator.navigateFromPage(activity);
    }
}
