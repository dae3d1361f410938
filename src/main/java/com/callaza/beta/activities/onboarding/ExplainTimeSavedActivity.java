/*
 * Reuses the button logic of AverageUsageBeforeCallazaActivity on its own layout. The three
 * inherited view fields are rebound to views in this layout before setupButtons runs, and the back
 * button goes to ScreenClickListener with code 18.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

public class ExplainTimeSavedActivity extends AverageUsageBeforeCallazaActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_time_saved_activity);

        averageUsageText = findViewById(R.id.average_usage);
        editButton = findViewById(R.id.button_edit);
        timeLayout = findViewById(R.id.time_layout);
        setupButtons();


        Button backButton = findViewById(R.id.button_back);

        backButton.setOnClickListener(new ScreenClickListener(this, 18));
    }

}
