package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.callaza.beta.R;

import premiumcode.CodeSubmitClickListener;

import settingsbase.BaseSettingsActivity;

/**
 * Settings screen where a premium code is typed in. The listener receives the input field itself,
 * so the text is read at click time, not at creation.
 */
public class FreePremiumCodeActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_premium_code_activity);
        setupToolbar(getString(R.string.callaza_premium_code), false);

        EditText promotionCodeInput = findViewById(R.id.free_premium_code_input);
        Button continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new CodeSubmitClickListener(1, this, promotionCodeInput));
    }
}
