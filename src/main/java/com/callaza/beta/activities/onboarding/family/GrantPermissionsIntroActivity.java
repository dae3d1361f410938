/*
 * Introduces the permission steps with a single grant button. The button uses a
 * ScreenClickListener built with code 19.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import ui.FamilyOnboardingActivity;

public class GrantPermissionsIntroActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.grant_permissions_intro_activity);
        Button grantButton = (Button) findViewById(R.id.grant_permissions_button);

        grantButton.setOnClickListener(new ScreenClickListener(this, 19));
    }
}
