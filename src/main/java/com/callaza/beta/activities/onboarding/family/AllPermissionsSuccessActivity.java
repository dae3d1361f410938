/*
 * Shows the screen that confirms all permissions are granted, with a single continue button. The
 * button uses a ScreenClickListener built with this activity and code 13, so what the button does
 * is defined in that listener.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;

import ui.FamilyOnboardingActivity;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

public class AllPermissionsSuccessActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.all_permissions_success_activity);
        Button continueButton = (Button) findViewById(R.id.continue_button);

        continueButton.setOnClickListener(new ScreenClickListener(this, 13));
    }
}
