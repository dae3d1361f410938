/*
 * Welcome screen of the family setup. It greets the user by the name stored in AppConfig and wires
 * the start button (ScreenClickListener, code 21). Every time the screen resumes it runs
 * StartSetupRunnable on the background executor, with this activity and code 15.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.config.AppConfig;

import executor.BackgroundExecutor;

import tasks.StartSetupRunnable;

import ui.FamilyOnboardingActivity;

public class StartSetupFamilyActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    public RelativeLayout layout;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.start_setup_family_activity);
        TextView welcomeHeader = (TextView) findViewById(R.id.welcome_header);
        TextView startSetupButton = (TextView) findViewById(R.id.start_setup_button);
        layout = (RelativeLayout) findViewById(R.id.layout);

        // This reads the user from the AppConfig singleton, so a user must be loaded before this
        // screen opens.
        welcomeHeader.setText(getString(R.string.welcome_with_comma) + " " + AppConfig.getInstance(StartSetupFamilyActivity.this).user.getName() + " \ud83d\udc4b");

        startSetupButton.setOnClickListener(new ScreenClickListener(this, 21));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // This runs on each resume, not just the first, and off the main thread through
        // BackgroundExecutor.
        BackgroundExecutor.getInstance().execute(new StartSetupRunnable(StartSetupFamilyActivity.this, 15));
    }
}
