/*
 * Shows the onboarding screen that confirms a paired tag. Each time onCreate runs it initialises
 * through the onboarding base, inflates the layout and logs one analytics event. It then wires the
 * next button to a NavigateListener with code 4.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import gf.NavigateListener;

import if_.OnboardingBaseActivity;

import app.libversion.Analytics;

/**
 * Activity for onboarding users.
 */
public class CallazaTagPairingSuccessfulActivity extends OnboardingBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState, true);

        setContentView(R.layout.callaza_tag_pairing_successful_activity);

        Analytics.get(this).logEvent("onboarding_callaza tag paired");

        Button nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new NavigateListener(this, 4));
    }
}
