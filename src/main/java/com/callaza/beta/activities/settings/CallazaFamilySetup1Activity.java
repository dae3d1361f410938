/*
 * Shows the email entry step of family setup. It sets the emailField and confirmEmailField
 * inherited from BaseEmailActivity and gives continue and cancel each a FamilySetupClickListener,
 * with indexes 0 and 1.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import app.listeners.BaseEmailActivity;
import app.listeners.FamilySetupClickListener;

public class CallazaFamilySetup1Activity extends BaseEmailActivity {

    /*
     * First setup step: entering the admin email.
     * The second step (CallazaFamilySetup2Activity) activates the device admin rights.
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_family_setup_1_activity);

        setHeader(getString(R.string.callaza_family_setup), false);

        // Both fields are inherited from BaseEmailActivity and are filled here from this layout;
        // nothing in this class reads them afterwards.
        emailField = findViewById(R.id.email);
        confirmEmailField = findViewById(R.id.confirm_email);
        Button continueButton = findViewById(R.id.continue_button);
        Button cancelButton = findViewById(R.id.cancel_button);

        continueButton.setOnClickListener(new FamilySetupClickListener(this, 0));
        cancelButton.setOnClickListener(new FamilySetupClickListener(this, 1));
    }

}
