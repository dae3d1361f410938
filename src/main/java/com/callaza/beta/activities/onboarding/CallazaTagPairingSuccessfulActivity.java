/*
 * Shows the screen confirming that a tag was paired and logs it as an onboarding screen view. The
 * next button goes to the shared ScreenClickListener with code 24, and the empty back handler
 * keeps the user from stepping back.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import app.libversion.Analytics;

public class CallazaTagPairingSuccessfulActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_tag_pairing_successful_activity);

        Analytics.getInstance(CallazaTagPairingSuccessfulActivity.this).logScreen("onboarding_callaza tag paired");

        Button nextButton = findViewById(R.id.next_button);

        nextButton.setOnClickListener(new ScreenClickListener(this, 24));
    }

    // Disable back button during onboarding
    @Override
    public final void onBackPressed() {
    }
}
