package app.premium;

import android.view.View;

import com.callaza.beta.activities.premium.GetPremiumActivity;

import app.glue.PlanCallback;

/**
 * A plan on GetPremiumActivity: plan 0 the monthly, 1 the yearly subscription. The plans stay
 * disabled until the purchase answers.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final GetPremiumActivity activity;
    public final PlanCallback callback;
    public final int plan;

    public PlanClickListener(GetPremiumActivity activity, PlanCallback callback, int plan) {
        this.activity = activity;
        this.callback = callback;
        this.plan = plan;
    }

    @Override
    public final void onClick(View view) {
        activity.setPlansEnabled(false);
        activity.startPurchase(plan == 0 ? "callaza_subscription_monthly:p1m" : "callaza_subscription_yearly:p1y", callback);
    }
}
