/*
 * Lets the user enter a premium activation code during onboarding. The redeem button passes the
 * code field to ScreenExtraClickListener with code 3, and the skip text goes through
 * NavigateListener with code 2. completePremiumCodeStep records that the question was asked, marks
 * onboarding completed and closes the screen.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;

import gf.NavigateListener;

import if_.OnboardingBaseActivity;

import pf.OnboardingManager;

import app.libversion.Analytics;

import v6.PrefsHelper;

public class RedeemPremiumCodeActivity extends OnboardingBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public boolean isOnboarding = false;

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // disable back button
    }

    /**
     * The preference is written before onboarding is marked completed. finish() comes last, so
     * this screen leaves the back stack.
     */
    public final void completePremiumCodeStep() {

        PrefsHelper.putBoolean("ASKED_PREMIUM_CODE_DURING_ONBOARDING", true, this);

        OnboardingManager.get(this).markCompleted(this);
        finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState, false);
        setContentView(R.layout.redeem_premium_code_activity);

        // Defaults to false when the extra is absent.
        isOnboarding = getIntent().getBooleanExtra("is_onboarding", false);

        Analytics.get(this).logEvent("onboarding_redeem activation code screen");

        EditText codeInput = findViewById(R.id.redeem_code_input);

        Button activateBtn = findViewById(R.id.redeem_button);
        activateBtn.setOnClickListener(new ScreenExtraClickListener(this, 3, codeInput));


        TextView skip = findViewById(R.id.skip_redeeming);
        skip.setOnClickListener(new NavigateListener(this, 2));
    }
}
