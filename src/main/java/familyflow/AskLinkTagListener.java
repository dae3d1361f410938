package familyflow;

import android.view.View;

import com.callaza.beta.activities.onboarding.family.AskLinkTagToDeviceActivity;

import navigation.FamilyNavigator;

/**
 * Buttons of the link-tag question: action 0 "do later" goes on with the setup, 1 opens the tag
 * link screen.
 */
public final class AskLinkTagListener implements View.OnClickListener {
    public final AskLinkTagToDeviceActivity activity;
    public final int action;

    public AskLinkTagListener(AskLinkTagToDeviceActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            FamilyNavigator.getInstance(activity).navigateNext(activity);
        } else {
            activity.openLinkTagScreen();
        }
    }
}
