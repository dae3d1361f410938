/*
 * Explains the redesigned home screen with a single next button whose action is chosen by code 17
 * given to ScreenClickListener. Back presses are ignored, so the user can only move forward.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

public class ExplainNewHomeScreenActivity extends BaseSettingsActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        // disable back button
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // super.onCreate must run before setContentView and the findViewById calls.
        super.onCreate(savedInstanceState);

        // Inflate and set layout, bind views to code
        setContentView(R.layout.explain_new_home_screen_activity);

        // Bind button
        Button nextButton = findViewById(R.id.button_next);

        // Set click listeners

        nextButton.setOnClickListener(new ScreenClickListener(this, 17));
    }
}
