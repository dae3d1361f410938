/*
 * Offers a field for a premium activation code during onboarding. The redeem button passes the
 * EditText to ScreenExtraClickListener with code 2, and the skip text goes to ScreenClickListener
 * with code 22. markPremiumCodeAsked records that the question was asked and moves on, and back
 * presses are swallowed.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core.Prefs;
import app.listeners.BaseSettingsActivity;
import app.onboarding.OnboardingNavigator;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;

import app.libversion.Analytics;

public class RedeemPremiumCodeActivity extends BaseSettingsActivity {

    public boolean isOnboarding = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_premium_code_activity);

        // Read from the launching intent; it is false when the extra is absent.
        isOnboarding = getIntent().getBooleanExtra("is_onboarding", false);

        Analytics.getInstance(RedeemPremiumCodeActivity.this).logScreen("onboarding_redeem activation code screen");

        EditText codeInput = findViewById(R.id.redeem_code_input);
        Button redeemButton = findViewById(R.id.redeem_button);
        redeemButton.setOnClickListener(new ScreenExtraClickListener(this, 2, codeInput));
        TextView skipText = findViewById(R.id.skip_redeeming);
        skipText.setOnClickListener(new ScreenClickListener(this, 22));
    }

    // Disable back button during onboarding
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Sets the flag on the OnboardingNavigator singleton and in preferences, so it holds now and
     * after a restart. Both writes happen before navigateFromPage runs, and finish removes this
     * screen after the next one is started.
     */
    public final void markPremiumCodeAsked() {
        OnboardingNavigator.getInstance(this).askedPremiumCodeDuringOnboarding = true;
        Prefs.putBoolean("ASKED_PREMIUM_CODE_DURING_ONBOARDING", true, this);
        OnboardingNavigator.getInstance(this).navigateFromPage(this);
        finish();
    }
}
