/*
 * Asks the user to pick one of five daily screen-time ranges during onboarding. onCreate binds
 * each range button to a ScreenTimeListener that carries an index from 0 to 4.
 * saveScreenTimeEstimate stores the value it is given both in the in-memory UserPreferences and in
 * persisted preferences, then opens GoodAndBadNewsIntroductionActivity. GoodAndBadNewsActivity
 * later reads the same UserPreferences field.
 */
package com.callaza.beta.activities.onboarding.individuals;

import ag.UserPreferences;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import gf.ScreenTimeListener;

import dialogs.PurchaseAnalyticsHandler;
import if_.OnboardingBaseActivity;

import app.libversion.Analytics;

import v6.PrefsHelper;

/**
 * Activity for onboarding users.
 */
public class EstimateDailyScreenTimeActivity extends OnboardingBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        // disable back button
    }

    /**
     * Both stores get the same value, and the in-memory field is the one GoodAndBadNewsActivity
     * reads. This activity is not finished here, so it stays below the next screen on the back
     * stack.
     */
    public final void saveScreenTimeEstimate(int screenTimeEstimate) {
        UserPreferences.get(this).screenTimeEstimate = screenTimeEstimate;

        PrefsHelper.putInt(
                screenTimeEstimate,
                this,
                "initial_screen_time_estimate"
        );

        Intent GoodAndBadNewsIntroductionActivityIntent = new Intent(this, GoodAndBadNewsIntroductionActivity.class);
        startActivity(GoodAndBadNewsIntroductionActivityIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        init(savedInstanceState, false);

        // Inflate and set layout, bind views to code
        setContentView(R.layout.estimate_daily_screen_time_activity);
        Analytics.get(this).logEvent("onboarding_estimate daily screen time screen");
        PurchaseAnalyticsHandler.get(this).logEvent("onboarding_estimate daily screen time screen", null, null);

        // Bind buttons
        Button btnLessThan2h = findViewById(R.id.btn_less_than_2h);
        Button btn2To3h = findViewById(R.id.btn_2_to_3h);
        Button btn3To4h = findViewById(R.id.btn_3_to_4h);
        Button btn4To5h = findViewById(R.id.btn_4_to_5h);
        Button btnMoreThan5h = findViewById(R.id.btn_more_than_5h);

        // Set click listeners, one per estimate option

        btnLessThan2h.setOnClickListener(new ScreenTimeListener(this, 0));
        btn2To3h.setOnClickListener(new ScreenTimeListener(this, 1));
        btn3To4h.setOnClickListener(new ScreenTimeListener(this, 2));
        btn4To5h.setOnClickListener(new ScreenTimeListener(this, 3));
        btnMoreThan5h.setOnClickListener(new ScreenTimeListener(this, 4));
    }
}
