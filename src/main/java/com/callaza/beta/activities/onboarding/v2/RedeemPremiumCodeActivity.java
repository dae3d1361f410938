/*
 * Lets the user enter an activation code or skip that step during onboarding, after logging the
 * screen view. The redeem button's listener receives INITIAL_CODE_INDEX, this activity and the
 * input field. The skip link is a TextView given a NavigationClickListener built with 7 and this
 * activity.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaza.beta.R;
import app.libversion.Analytics;

import dialogs.PurchaseAnalyticsHandler;

import ec.NavigationClickListener;

import hc.RedeemCodeClickListener;

import jc.OnboardingStepActivity;

public class RedeemPremiumCodeActivity extends OnboardingStepActivity {
    //FINAL FIELDS
    public static final int INITIAL_CODE_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_premium_code_activity);

        Analytics.getInstance(this).logProperty(null, "onboarding_redeem activation code screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_redeem activation code screen", null, null);

        EditText redeemCodeInput = findViewById(R.id.redeem_code_input);

        Button redeemButton = findViewById(R.id.redeem_button);

        redeemButton.setOnClickListener(new RedeemCodeClickListener(INITIAL_CODE_INDEX, this, redeemCodeInput));
        TextView skipButton = findViewById(R.id.skip_redeeming);
        skipButton.setOnClickListener(new NavigationClickListener(7, this));

    }

    /**
     * With no super call, pressing back leaves this step open.
     */
    @Override
    public final void onBackPressed() {
        // Disable back button
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
