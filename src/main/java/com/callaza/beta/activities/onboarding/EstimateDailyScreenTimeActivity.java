/*
 * Asks for an estimate of daily screen time during onboarding. Each of the five buttons gets a
 * DailyScreenTimeClickListener with its own code, and the chosen value comes back through
 * selectEstimate, which stores it and opens the good-and-bad-news introduction. Back presses are
 * swallowed.
 */
package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import app.config.AppConfig;
import app.core.Prefs;
import app.listeners.BaseSettingsActivity;

import com.callaza.beta.R;

import dialogs.PurchaseAnalyticsHandler;

import onboarding.ui.DailyScreenTimeClickListener;

import app.libversion.Analytics;

public class EstimateDailyScreenTimeActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estimate_daily_screen_time_activity);
        Analytics.getInstance(EstimateDailyScreenTimeActivity.this).logScreen("onboarding_estimate daily screen time screen");
        PurchaseAnalyticsHandler.getAnalytics(EstimateDailyScreenTimeActivity.this).logEvent("onboarding_estimate daily screen time screen",null,null);
        Button btnLessThan2h = findViewById(R.id.btn_less_than_2h);
        Button btn2To3h = findViewById(R.id.btn_2_to_3h);
        Button btn3To4h = findViewById(R.id.btn_3_to_4h);
        Button btn4To5h = findViewById(R.id.btn_4_to_5h);
        Button btnMoreThan5h = findViewById(R.id.btn_more_than_5h);

        // Button codes run 0 (under 2h) to 4 (over 5h); the listener stores them as 2 to 6 hours.
        btnLessThan2h.setOnClickListener(new DailyScreenTimeClickListener(this, 0));
        btn2To3h.setOnClickListener(new DailyScreenTimeClickListener(this, 1));
        btn3To4h.setOnClickListener(new DailyScreenTimeClickListener(this, 2));
        btn4To5h.setOnClickListener(new DailyScreenTimeClickListener(this, 3));
        btnMoreThan5h.setOnClickListener(new DailyScreenTimeClickListener(this, 4));
    }

    // Disable back button during onboarding
    @Override
    public final void onBackPressed() {
    }

    /**
     * Writes the value to the AppConfig singleton for this process and to preferences so it
     * survives a restart; GoodAndBadNewsActivity later reads the AppConfig copy as its daily
     * hours. This activity is not finished, so it stays on the back stack.
     */
    public final void selectEstimate(int estimate) {
        AppConfig.getInstance(this).initialScreenTimeEstimate = estimate;
        Prefs.putInt(estimate, this, "initial_screen_time_estimate");

        Intent intent = new Intent(this, GoodAndBadNewsIntroductionActivity.class);
        startActivity(intent);
    }
}
