/*
 * Shows the battery-optimization setup step with an allow-access button and a setup-complete
 * button. Both use BatteryOptimizationListener instances that differ only in their integer
 * argument.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import familyflow.BatteryOptimizationListener;

import ui.FamilyOnboardingActivity;

public class SetUpBatteryOptimizationFamily extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.set_up_battery_optimization_family);
        Button allowAccessButton = (Button) findViewById(R.id.allow_access_button);
        Button setupCompleteButton = (Button) findViewById(R.id.setup_complete_button);

        // Code 0 goes to the allow-access button and code 1 to the setup-complete button.
        allowAccessButton.setOnClickListener(new BatteryOptimizationListener(this, 0));

        setupCompleteButton.setOnClickListener(new BatteryOptimizationListener(this, 1));
    }
}
