/*
 * Trial offer shown during onboarding. After the shared base setup, it looks up the yearly package
 * in PurchasesManager. A cached package is priced at once; otherwise offerings are fetched with a
 * NotificationPermissionHost built from this activity. setupPricing picks the button label and
 * price line from the free-trial day count, where -1 means no trial. A null package shows an error
 * and disables the button. Terms and skip use ScreenClickListener codes 27 and 26, and the
 * purchase button uses ScreenExtraClickListener code 4.
 */
package com.callaza.beta.activities.premium;

import app.async.NotificationPermissionHost;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import onboarding.ui.OnboardingScreenBase;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.revenuecat.purchases.Package;
import com.callaza.beta.R;

import app.text.StringUtils;

import java.util.Locale;

import app.libversion.Analytics;

import app.onboarding.PurchasesManager;

/**
 * Asks the user to subscribe.
 */
public class AskForPremiumDuringOnboardingActivity extends OnboardingScreenBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_for_premium_during_onboarding_activity);

        Analytics.getInstance(this).logEvent("onboarding_get trial screen");

        setupReviews();
        showSubscriptionStart();
        updateTrialVisibility();

        TextView termsTextView = findViewById(R.id.terms_and_conditions);
        termsTextView.setOnClickListener(new ScreenClickListener(this, 27));

        ImageView skipButtonImage = findViewById(R.id.skip_button);
        skipButtonImage.setOnClickListener(new ScreenClickListener(this, 26));

        // Must match the product id of the package PurchasesManager returns; GetPremiumActivity
        // uses the same string.
        final String productId = "callaza_subscription_yearly:p1y";

        Package pkg = PurchasesManager.getInstance(this).findPackage(productId);

        if (pkg != null) {
            setupPricing(pkg);
        } else {
            PurchasesManager.getInstance(this).fetchOfferings(new NotificationPermissionHost((Object) this));
        }
    }

    /**
     * Replaces the price line with an error message and disables the purchase button.
     */
    public final void showPriceError() {
        TextView priceTextView = findViewById(R.id.yearly_subs_monthly_price_with_trial);
        priceTextView.setText(getString(R.string.error_occurred_try_again_later));
        View buttonStartFreeTrialGetPremium = findViewById(R.id.button_start_free_trial_or_get_premium);
        buttonStartFreeTrialGetPremium.setEnabled(false);
    }

    /**
     * Accepts a null package and falls back to the error path. The click listener is attached in
     * both cases, but after an error the button is disabled.
     */
    public final void setupPricing(Package pkg) {
        Button buttonStartFreeTrialGetPremium = findViewById(R.id.button_start_free_trial_or_get_premium);

        if (pkg != null) {
            // -1 from freeTrialDays means the package has no free trial.
            if (PurchasesManager.getInstance(this).freeTrialDays(pkg) != -1) {
                buttonStartFreeTrialGetPremium.setText(getString(R.string.start_free_trial));
            } else {
                buttonStartFreeTrialGetPremium.setText(getString(R.string.subscribe_now));
            }

            TextView subscriptionPriceTextView = findViewById(R.id.yearly_subs_monthly_price_with_trial);
            // Monthly price formatted for the device's default locale.
            String formattedPrice = pkg.getProduct().formattedPricePerMonth(Locale.getDefault());

            int freeTrialDays = PurchasesManager.getInstance(this).freeTrialDays(pkg);
            if (freeTrialDays != -1) {
                // With 7 trial days this reads "7", then the day_free_trial_then text directly
                // after the number, then a space, the monthly price, a space and the per-month
                // text. Any spacing after the number has to come from the resource.
                subscriptionPriceTextView.setText(freeTrialDays + getString(R.string.day_free_trial_then) + " " + formattedPrice + " " + getString(R.string.per_month_billed_yearly));
            } else {
                subscriptionPriceTextView.setText(StringUtils.builderOf(formattedPrice, " ").append(getString(R.string.per_month_billed_yearly)).toString());
            }
        } else {
            showPriceError();
        }

        // The listener receives the button itself along with code 4.
        buttonStartFreeTrialGetPremium.setOnClickListener(new ScreenExtraClickListener(this, 4, buttonStartFreeTrialGetPremium));
    }
}
