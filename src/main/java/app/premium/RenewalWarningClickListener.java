package app.premium;

import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.premium.GetPremiumActivity;
import com.callaza.beta.activities.premium.PremiumFromCodeRenewalWarningActivity;

import app.core.Prefs;

/**
 * Buttons of the "premium from code ends soon" warning: kind 0 renews (opens GetPremiumActivity),
 * kind 1 skips. Either way the warning is recorded as shown, so MainActivity does not open it
 * again.
 */
public final class RenewalWarningClickListener implements View.OnClickListener {
    public final PremiumFromCodeRenewalWarningActivity activity;
    public final int kind;

    public RenewalWarningClickListener(PremiumFromCodeRenewalWarningActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Prefs.putBoolean("SHOWED_PREMIUM_FROM_CODE_ENDING_WARNING", true, activity);
        if (kind == 0) {
            activity.startActivity(new Intent(activity, GetPremiumActivity.class));
        }
        activity.finish();
    }
}
