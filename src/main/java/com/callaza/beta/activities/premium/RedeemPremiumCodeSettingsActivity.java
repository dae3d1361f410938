/*
 * Screen where the user enters a premium code. The continue button gets ScreenExtraClickListener
 * code 5 together with the input field.
 */
package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

/**
 * Lets the user fill in a premium code.
 */
public class RedeemPremiumCodeSettingsActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_premium_code_settings_activity);

        setHeader(getString(R.string.callaza_premium_code), false);

        EditText codeText = findViewById(R.id.free_premium_code_input);
        Button submitButton = findViewById(R.id.continue_button);

        // The input field itself is passed, not its current text, so nothing is read from it when
        // the screen is created.
        submitButton.setOnClickListener(new ScreenExtraClickListener(this, 5, codeText));
    }
}
