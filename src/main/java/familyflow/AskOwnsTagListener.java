package familyflow;

import android.view.View;

import com.callaza.beta.activities.onboarding.family.AskOwnsTagActivity;

import app.gate.AppUtils;

/**
 * Buttons of the tag question: action 0 yes, 1 no, 2 more information about the tag (web page).
 */
public final class AskOwnsTagListener implements View.OnClickListener {
    public final AskOwnsTagActivity activity;
    public final int action;

    public AskOwnsTagListener(AskOwnsTagActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.handleOwnsTagAnswer(true);
                return;
            case 1:
                activity.handleOwnsTagAnswer(false);
                return;
            default:
                AppUtils.openUrl(activity, "https://shop.example/pages/tag");
        }
    }
}
