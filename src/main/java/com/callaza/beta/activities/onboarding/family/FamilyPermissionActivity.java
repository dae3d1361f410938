/*
 * Walks the parent through permissions one step at a time. FamilyPermissionStep.getCurrentStep
 * picks the step, and showCurrentStep either leaves the screen or rebinds the header, description,
 * icon and buttons for that step. It runs in onCreate and again in every onResume, so the step is
 * re-checked each time the user comes back.
 */
package com.callaza.beta.activities.onboarding.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ui.FamilyOnboardingActivity;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import familyflow.FamilyPermissionStep;

import navigation.FamilyNavigator;


import androidx.core.content.ContextCompat;

public class FamilyPermissionActivity extends FamilyOnboardingActivity
{
    /**
     * These view fields are filled in onCreate before the first showCurrentStep call, because the
     * final branch writes to them.
     */
    public TextView permissionHeader;

    public TextView permissionDescription;

    public ImageView permissionIcon;

    public Button grantPermissionButton;

    public Button dontGrantPermissionButton;

    public static final int NO_FLAGS = 0;

    public final void showCurrentStep()
    {
        // A screen that already moved on (and closed) does not move on again from onResume.
        if (isFinishing())
            return;
        FamilyPermissionStep currentStep = FamilyPermissionStep.getCurrentStep(FamilyPermissionActivity.this);

        // Once every permission is granted, the screen hands off to FamilyNavigator and closes
        // itself.
        if (currentStep == FamilyPermissionStep.ALL_PERMISSIONS_GRANTED)
        {
            FamilyNavigator.getInstance(FamilyPermissionActivity.this).navigateNext(FamilyPermissionActivity.this);
            finish();
        }
        else if (currentStep == FamilyPermissionStep.BATTERY_OPTIMIZATION)
        {
            Intent intent = new Intent(FamilyPermissionActivity.this, SetUpBatteryOptimizationFamily.class);
            // CLEAR_TASK with NEW_TASK starts the battery-optimization screen in a fresh task, so
            // the earlier onboarding screens are not left behind it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
        {
            // Everything is rebound on each call, because the step can change between resumes.
            permissionHeader.setText(currentStep.getHeader(FamilyPermissionActivity.this));
            permissionDescription.setText(currentStep.getDescription(FamilyPermissionActivity.this));
            int iconRes = currentStep.getIconRes();
            permissionIcon.setImageDrawable(ContextCompat.getDrawable(FamilyPermissionActivity.this, iconRes));
            grantPermissionButton.setText(currentStep.getButtonText(FamilyPermissionActivity.this));
            // A new listener is built with the current step, so the grant button always acts on
            // the step on screen and not on one captured earlier.
            grantPermissionButton.setOnClickListener(new com.amplifyframework.devmenu.ScreenExtraClickListener(FamilyPermissionActivity.this, 1, currentStep));
            // The decline button is shown or hidden per step, but its listener is the same for
            // every step.
            dontGrantPermissionButton.setVisibility(currentStep.showDontGrantButton() ? View.VISIBLE : View.GONE);
            dontGrantPermissionButton.setOnClickListener(new ScreenClickListener(FamilyPermissionActivity.this, 18));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.family_permission_activity);
        permissionHeader = (TextView) findViewById(R.id.permission_header);
        permissionDescription = (TextView) findViewById(R.id.permission_description);
        permissionIcon = (ImageView) findViewById(R.id.permission_icon);
        grantPermissionButton = (Button) findViewById(R.id.grant_permission_button);
        dontGrantPermissionButton = (Button) findViewById(R.id.dont_grant_permission_button);
        showCurrentStep();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        showCurrentStep();
    }
}
