/*
 * Plan picker with a monthly row and a yearly row. loadPlan binds a row straight away if
 * PurchasesManager already has its package. Otherwise it fetches offerings with a PackagesCallback
 * that carries the plan id and row. bindPlan fills the trial days, price and period label, plus a
 * savings percentage on the yearly row. Both rows share one PlanCallback with code 29 and tell
 * themselves apart by PlanClickListener index 0 or 1.
 */
package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import onboarding.ui.OnboardingScreenBase;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.revenuecat.purchases.Package;
import com.callaza.beta.R;

import app.glue.PlanCallback;

import dialogs.PurchaseAnalyticsHandler;

import app.libversion.Analytics;

import app.onboarding.PurchasesManager;

import callbacks.PackagesCallback;

import app.premium.PlanClickListener;

/**
 * Lets the user pick a plan and subscribe.
 */
public class GetPremiumActivity extends OnboardingScreenBase {

    /**
     * Both layouts are assigned in onCreate before loadPlan, the listeners or setPlansEnabled use
     * them.
     */
    public LinearLayout monthlyLayout;
    public LinearLayout yearlyLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_premium_activity);


        PurchasesManager.getInstance(this);
        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("get_premium_opened", null, null);
        Analytics.getInstance(this).logEvent("get premium screen");

        monthlyLayout = findViewById(R.id.premium_monthly);
        yearlyLayout = findViewById(R.id.premium_yearly);

        showSubscriptionStart();
        updateTrialVisibility();

        setupReviews();

        ((TextView) findViewById(R.id.terms_and_conditions)).setOnClickListener(new ScreenClickListener(this, 27));

        // Each plan loads on its own, so one row can be bound immediately while the other waits
        // for a fetch.
        loadPlan(monthlyLayout, "callaza_subscription_monthly:p1m");
        loadPlan(yearlyLayout, "callaza_subscription_yearly:p1y");

        // One callback instance is shared by both plan rows.
        PlanCallback planCallback = new PlanCallback(this, 29);

        monthlyLayout.setOnClickListener(new PlanClickListener(this, planCallback, 0));
        yearlyLayout.setOnClickListener(new PlanClickListener(this, planCallback, 1));
    }

    /**
     * Enables/disables the clickable plans.
     * @param enable whether the plans can be clicked
     */
    public final void setPlansEnabled(boolean enable) {
        monthlyLayout.setEnabled(enable);
        yearlyLayout.setEnabled(enable);
    }

    public final void loadPlan(LinearLayout planLayout, String plan) {
        Package pkg = PurchasesManager.getInstance(this).findPackage(plan);

        if(pkg != null) {
            bindPlan(planLayout, pkg);
        } else {
            // The fetch callback gets the plan id and layout plus the values 17 and 0.
            PurchasesManager.getInstance(this).fetchOfferings(new PackagesCallback(this,plan,planLayout,17,0));
        }
    }

    public final void bindPlan(LinearLayout plan, Package pkg) {
        TextView timeSubscription = plan.findViewById(R.id.time_subscription);
        TextView pricePremium = plan.findViewById(R.id.price_premium);
        TextView daysFreeTrial = plan.findViewById(R.id.days_free_trial);

        // -1 means no trial, and the trial line is hidden with GONE.
        int freeTrialDays = PurchasesManager.getInstance(this).freeTrialDays(pkg);
        if(freeTrialDays != -1)
            daysFreeTrial.setText(freeTrialDays + " " + getString(R.string.days_free_trial));
        else
            daysFreeTrial.setVisibility(View.GONE);

        String productId = pkg.getProduct().getId();
        // This is the product's own formatted price, so the yearly row shows the yearly amount
        // beside the per-year label.
        String formattedPricePerMonth = pkg.getProduct().getPrice().getFormatted();

        pricePremium.setText(formattedPricePerMonth);

        // Any product id other than the two known ones throws IllegalArgumentException.
        switch (productId) {
            case "callaza_subscription_monthly:p1m":
                timeSubscription.setText(getString(R.string.per_month));
                break;
            case "callaza_subscription_yearly:p1y":
                timeSubscription.setText(getString(R.string.per_year));
                break;
            default:
                throw new IllegalArgumentException("Unknown product ID given: " + productId);
        }

        // Both packages are looked up again here. Savings are (monthly × 12 − yearly) / yearly ×
        // 100, using micros.
        if(productId.equals("callaza_subscription_yearly:p1y")) {
            TextView save_percentage_yearly = plan.findViewById(R.id.save_percentage_yearly);

            double amountMonthly = PurchasesManager.getInstance(this).findPackage("callaza_subscription_monthly:p1m").getProduct().getPrice().getAmountMicros();
            double amountYearly = PurchasesManager.getInstance(this).findPackage("callaza_subscription_yearly:p1y").getProduct().getPrice().getAmountMicros();

            double savingsPercentage = ((amountMonthly*12-amountYearly)/amountYearly)*100;

            // The cast truncates toward zero. For example, monthly 4,990,000 and yearly 39,990,000
            // micros give 19,890,000 / 39,990,000 × 100 ≈ 49.74, shown as 49. The result is
            // negative if the yearly price is higher.
            int roundedSavings = (int) savingsPercentage;

            save_percentage_yearly.setText("Save " + roundedSavings + "%");

        }
    }
}
