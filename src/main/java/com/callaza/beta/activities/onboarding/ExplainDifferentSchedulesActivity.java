/*
 * Shows an onboarding screen that explains schedules and passes its next button to
 * ScreenClickListener with code 16. The back override is empty, so pressing back does nothing
 * here.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

public class ExplainDifferentSchedulesActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_different_schedules_activity);

        Button nextButton = findViewById(R.id.button_next);

         nextButton.setOnClickListener(new ScreenClickListener(this, 16));
    }

    // Disable back button during onboarding
    @Override
    public final void onBackPressed() {
    }
}
