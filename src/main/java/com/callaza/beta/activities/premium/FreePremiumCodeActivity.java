/*
 * Shows a settings screen where the user enters a premium code; the continue button passes the
 * input field to its click listener.
 */
package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.callaza.beta.R;

import com.amplifyframework.devmenu.ScreenExtraClickListener;

import app.listeners.BaseSettingsActivity;

public class FreePremiumCodeActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_premium_code_settings_activity);
        setHeader(getString(R.string.callaza_premium_code), false);

        EditText promotionCodeInput = findViewById(R.id.free_premium_code_input);
        Button continueButton = findViewById(R.id.continue_button);
        // The EditText itself is handed to the listener together with the value 5, so the entered
        // text is read at click time.
        continueButton.setOnClickListener(new ScreenExtraClickListener(this, 5, promotionCodeInput));
    }
}
