/*
 * Asks the user to estimate daily screen time with five range buttons, each wired to a listener
 * built with this activity and a small number. saveScreenTimeEstimate stores a chosen value in the
 * AppSettings singleton and logs it under initial_screen_time_estimate. It then opens
 * GoodAndBadNewsIntroductionActivity. GoodAndBadNewsActivity later reads the same
 * screenTimeEstimate field back for its chart and messages.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import bd.EstimateLogger;

import cd.AppSettings;

import com.callaza.beta.R;
import app.libversion.Analytics;

import dialogs.PurchaseAnalyticsHandler;

import ec.EstimateOptionClickListener;
import ec.MoreThanFiveClickListener;
import ec.NavigationClickListener;

import jc.OnboardingStepActivity;

import k3.IndexClickListener;

import u3.StepClickListener;

public class EstimateDailyScreenTimeActivity extends OnboardingStepActivity {
    // final fields
    public static final int INITIAL_ESTIMATE_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estimate_daily_screen_time_activity);
        Analytics.getInstance(this).logProperty(null, "onboarding_estimate daily screen time screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_estimate daily screen time screen", null, null);

        Button btnLessThan2h = findViewById(R.id.btn_less_than_2h);
        Button btn2To3h = findViewById(R.id.btn_2_to_3h);
        Button btn3To4h = findViewById(R.id.btn_3_to_4h);
        Button btn4To5h = findViewById(R.id.btn_4_to_5h);
        Button btnMoreThan5h = findViewById(R.id.btn_more_than_5h);

        btnLessThan2h.setOnClickListener(new NavigationClickListener(6, this));
        btn2To3h.setOnClickListener(new StepClickListener(this, 7));
        btn3To4h.setOnClickListener(new IndexClickListener(7, this));
        btn4To5h.setOnClickListener(new EstimateOptionClickListener(this, 6));
        btnMoreThan5h.setOnClickListener(new MoreThanFiveClickListener(5, this));
    }

    /**
     * The value is stored before the next activity starts, so any screen created from that intent
     * already sees it.
     */
    public final void saveScreenTimeEstimate(int val) {
        AppSettings.getInstance(this).screenTimeEstimate = val;
        EstimateLogger.logEstimate(this, val, "initial_screen_time_estimate");
        startActivity(new Intent(this, GoodAndBadNewsIntroductionActivity.class));
    }

    /**
     * Leaving out the call to super.onBackPressed keeps this activity in place when back is
     * pressed.
     */
    @Override
    public final void onBackPressed() {
        // Disable back button
    }
}
