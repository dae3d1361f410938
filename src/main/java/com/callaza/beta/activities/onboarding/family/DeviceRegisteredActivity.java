/*
 * Confirms that a device was registered for the current child. It combines the device name passed
 * in the intent with the child's first name, then wires a continue button (ScreenClickListener,
 * code 17).
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import familydata.FamilyManager;

import ui.FamilyOnboardingActivity;

public class DeviceRegisteredActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.device_registered_activity);

        // If the extra is missing, this is null, and StringBuilder appends it as the text "null".
        String chosenDeviceName = getIntent().getStringExtra("device_name_extra");
        String childName = FamilyManager.getInstance().getCurrentChild(this).getFirstName();
        TextView registrationText = (TextView) findViewById(R.id.registration_successful_text);
        // The result is the device name, a space, the is_registered_for string, a space, the
        // child's first name, then a fixed suffix after one more space.
        registrationText.setText(new StringBuilder().append(chosenDeviceName).append(" ")
                .append(getString(R.string.is_registered_for))
                .append(" ")
                .append(childName)
                .append(" \ud83d\ude4c")
                .toString());
        Button continueButton = (Button) findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new ScreenClickListener(this, 17));
    }
}
