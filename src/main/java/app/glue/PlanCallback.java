package app.glue;

import com.callaza.beta.activities.premium.GetPremiumActivity;
import com.revenuecat.purchases.PurchasesErrorCode;

import app.gate.AppUtils;
import app.onboarding.PurchaseListener;
import app.onboarding.PurchasesManager;

/**
 * Kind 29: result of a plan bought on GetPremiumActivity. The plans are clickable again; a
 * subscription closes the screen, a failure shows its message.
 */
public final class PlanCallback implements PurchaseListener {
    public final GetPremiumActivity activity;
    public final int kind;

    public PlanCallback(GetPremiumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(String msg, boolean success) {
        activity.setPlansEnabled(true);
        if (success) {
            activity.finish();
        } else {
            AppUtils.showToast(1, activity, msg);
        }
    }

    @Override
    public final void onPurchaseError(PurchasesErrorCode code, String msg) {
        activity.setPlansEnabled(true);
        PurchasesManager.showPurchaseError(activity, code, msg);
    }
}
