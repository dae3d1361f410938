/*
 * Reuses AverageUsageBeforeCallazaActivity with its own layout plus a back button wired to
 * ScreenClickListener code 28. After the parent's onCreate runs, it replaces the layout and fills
 * the inherited averageUsageView, editButton and timeLayout fields from that layout. Only then
 * does it call the inherited setUpListeners.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

/**
 * Activity for onboarding / presentation users.
 */
public class ExplainTimeSavedActivity extends AverageUsageBeforeCallazaActivity {

    public static final int DEFAULT_VALUE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate and set layout, bind views to code
        setContentView(R.layout.explain_time_saved_activity);

        // These are assigned before setUpListeners is called.
        averageUsageView = findViewById(R.id.average_usage);
        editButton = findViewById(R.id.button_edit);
        timeLayout = findViewById(R.id.time_layout);

        setUpListeners();

        // Bind button
        Button backButton = findViewById(R.id.button_back);

        // Set click listeners

        backButton.setOnClickListener(new ScreenClickListener(this, 28));
    }
}
