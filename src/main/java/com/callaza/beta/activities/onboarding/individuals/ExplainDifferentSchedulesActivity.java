package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

/**
 * Activity for onboarding users.
 */
public class ExplainDifferentSchedulesActivity extends BaseSettingsActivity {

    /**
     * Not read in this file.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Back is swallowed, so the user can only leave this screen through the next button.
     */
    @Override
    public final void onBackPressed() {
        // disable back button
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflate and set layout, bind views to code
        setContentView(R.layout.explain_different_schedules_activity);

        // Bind button
        Button nextButton = findViewById(R.id.button_next);

        // Set click listeners

        nextButton.setOnClickListener(new ScreenClickListener(this, 16));

    }
}
