/*
 * Shows the schedule-parsing fault screen from its layout, records the screen as seen and logs a
 * view event. The single got-it button is handled by ScreenClickListener with case 9.
 */
package com.callaza.beta.activities;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import dialogs.PurchaseAnalyticsHandler;

import app.core.Prefs;

public class FaultWithScheduleParsingActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fault_with_schedule_parsing_activity);
        // The screen is marked as seen at creation, before any button press, so merely opening it
        // counts.
        Prefs.markScreenSeen(this, "fault_with_schedule_parsing");
        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("fault_parsing_schedule_activity", null, null);

        Button btnGotIt = findViewById(R.id.btn_got_it);
        btnGotIt.setOnClickListener(new ScreenClickListener(this, 9));
    }
}
