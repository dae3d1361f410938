package familyflow;

import android.view.View;

import com.callaza.beta.activities.onboarding.family.NeedTagForCallazaFamilyActivity;

import app.gate.AppUtils;

/**
 * Buttons of the tag-needed screen: action 0 opens the tag's shop page, 1 goes back to the
 * question.
 */
public final class NeedTagListener implements View.OnClickListener {
    public final NeedTagForCallazaFamilyActivity activity;
    public final int action;

    public NeedTagListener(NeedTagForCallazaFamilyActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            AppUtils.openUrl(activity, "https://www.shop.example/products/tag/");
        } else {
            activity.finish();
        }
    }
}
