/*
 * Shows the free premium trial screen without payment. onCreate starts a background trial refresh
 * when no end time is stored, logs several analytics events and user properties, shows the trial
 * length in days, refreshes the trial state and wires the continue button.
 */
package com.callaza.beta.activities.premium;

import dialogs.PurchaseAnalyticsHandler;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import executor.BackgroundExecutor;

import prefs.TrialStatus;

import com.callaza.beta.R;
import app.libversion.Analytics;

import freepremium.BaseFreePremiumActivity;

import tasks.TrialRefreshTask;

import clicklisteners.ContinueClickListener;

public class FreePremiumActivity extends BaseFreePremiumActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_premium_activity);
        TrialStatus trialStatus = TrialStatus.get(this);
        if (trialStatus.endTime == -1L) {
            // No trial end time is stored yet.
            BackgroundExecutor.getExecutor().execute(new TrialRefreshTask(6, this));
        }

        PurchaseAnalyticsHandler.get(this).logEvent("shown_10_day_free_trial", null, null);
        Analytics.getInstance(this).logProperty(null, "free trial no card started (android-only)", null);
        Analytics.getInstance(this).setUserProperty(Boolean.TRUE, "ever had free trial no card (android-only)");
        Analytics.getInstance(this).logProperty(7, "onboarding_accepted free trial no card (android-only)", "free_days");

        TextView daysFreeTrial = findViewById(R.id.days_free_trial);
        // The day count is read from the stored TrialStatus and followed by the localized "days"
        // string.
        daysFreeTrial.setText(TrialStatus.get(this).days + " " + getString(R.string.days));

        refreshTrialState();

        Button continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new ContinueClickListener(this, 7));
    }

    /**
     * Leaving out the super call keeps the default back handling from finishing this screen.
     */
    @Override
    public final void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
