/*
 * Shows an unlock screen that asks for a six digit code. The caller supplies the header,
 * description and button texts as intent extras. The resend link becomes usable one minute after
 * FamilyConfig.codeGeneratedAt, and a ResendCountdownTimer covers any remaining wait. Clicks go to
 * FamilyUnlockClickListener and OptionClickListener instances built with this activity and an
 * index.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaza.beta.R;

import app.config.FamilyConfig;
import app.listeners.BaseSettingsActivity;
import app.listeners.FamilyUnlockClickListener;
import app.listeners.OptionClickListener;
import app.listeners.ResendCountdownTimer;

public class CallazaFamilyUnlockActivity extends BaseSettingsActivity {

    /**
     * Both fields are set in onCreate. attemptType holds the UNBLOCKING_ATTEMPT_TYPE extra as
     * given, and is null if the caller left that extra out.
     */
    public EditText sixDigitCodeInput;
    public String attemptType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_family_unlock_activity);

        attemptType = getIntent().getStringExtra("com.callaza.beta.UNBLOCKING_ATTEMPT_TYPE");

        TextView unlockDescription = findViewById(R.id.unlock_description);
        TextView moreInfoCantAccessEmail = findViewById(R.id.more_info_cant_access_email);
        TextView resendCode = findViewById(R.id.resend_code);
        TextView countdownResendCode = findViewById(R.id.countdown_resend_code);
        Button unlockButton = findViewById(R.id.unlock_button);
        Button cancelButton = findViewById(R.id.cancel_button);
        sixDigitCodeInput = findViewById(R.id.six_digit_code);


        String headerText = getIntent().getStringExtra("com.callaza.beta.HEADER_TEXT");
        String descriptionText = getIntent().getStringExtra("com.callaza.beta.DESCRIPTION_TEXT");
        String buttonText = getIntent().getStringExtra("com.callaza.beta.BUTTON_TEXT");

        setHeader(headerText, false);
        // The description extra is parsed as HTML, so any markup in it is rendered rather than
        // shown as plain text.
        unlockDescription.setText(Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY));
        unlockButton.setText(buttonText);

        // The link starts disabled. Below, only the zero-wait branch enables it directly;
        // otherwise the view is handed to the countdown timer.
        resendCode.setEnabled(false);

        moreInfoCantAccessEmail.setOnClickListener(new FamilyUnlockClickListener(this, 0));
        resendCode.setOnClickListener(
                new OptionClickListener(this, resendCode, countdownResendCode, 0));

        // A new code can be requested one minute after the last one was generated
        long countdownTime = Math.max(0, FamilyConfig.getInstance(this).codeGeneratedAt + 60000 - System.currentTimeMillis());

        // Example: a code generated 45 s ago gives 60000 - 45000 = 15000 ms for the timer. One
        // generated 90 s ago gives -30000, which Math.max clamps to 0, so the countdown is hidden
        // and resend works at once.
        if (countdownTime == 0) {
            countdownResendCode.setVisibility(View.GONE);
            resendCode.setEnabled(true);
        } else {
            new ResendCountdownTimer(countdownTime, countdownResendCode, resendCode).start();
        }

        cancelButton.setOnClickListener(new FamilyUnlockClickListener(this, 1));
        unlockButton.setOnClickListener(new FamilyUnlockClickListener(this, 2));
    }
}
