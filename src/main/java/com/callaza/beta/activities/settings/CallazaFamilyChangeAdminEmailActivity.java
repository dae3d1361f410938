/*
 * Lets the user replace the family admin email. It shows the current value from FamilyConfig, sets
 * the emailField and confirmEmailField inherited from BaseEmailActivity, and gives continue and
 * cancel each a ChangeEmailClickListener, with indexes 0 and 1.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;

import app.config.FamilyConfig;
import app.listeners.BaseEmailActivity;
import app.listeners.ChangeEmailClickListener;

public class CallazaFamilyChangeAdminEmailActivity extends BaseEmailActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_family_change_email_activity);

        setHeader(getString(R.string.change_email), false);

        TextView currentEmailView = findViewById(R.id.current_admin_email);
        emailField = findViewById(R.id.new_email);
        confirmEmailField = findViewById(R.id.confirm_email);
        Button continueButton = findViewById(R.id.continue_button);
        Button cancelButton = findViewById(R.id.cancel_button);

        // The current email is read once here and is not refreshed on resume.
        currentEmailView.setText(FamilyConfig.getInstance(this).adminEmail);
        continueButton.setOnClickListener(new ChangeEmailClickListener(this, 0));
        cancelButton.setOnClickListener(new ChangeEmailClickListener(this, 1));
    }
}
