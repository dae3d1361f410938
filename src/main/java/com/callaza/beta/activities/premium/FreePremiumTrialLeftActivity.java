/*
 * Shows how many trial or premium days remain. The title and caption switch between premium and
 * free-trial wording by AppSettings.isPremium, and the day count is built from TrialStatus.
 */
package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import util.WindowSetup;

import clicklisteners.ActivityClickListener;

import prefs.AppSettings;
import prefs.TrialStatus;

import com.callaza.beta.R;

import settingsbase.BaseSettingsActivity;

public class FreePremiumTrialLeftActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_premium_trial_left_activity);
        String title = getString(AppSettings.getInstance(this).isPremium ?
                R.string.callaza_premium_overview : R.string.free_trial_left);
        setupToolbar(title, false);
        WindowSetup.apply(this);

        TextView days = findViewById(R.id.free_days_left);

        Button usePremium = findViewById(R.id.btn_free_premium);

        TextView overviewFreeDaysLeft = findViewById(R.id.free_trial_days_left);

        // "0" is shown when the trial is not active; an active trial shows remainingDays, for
        // example "5".
        String trialText = "0";
        if (TrialStatus.get(this).isActive()) {
            trialText = Integer.toString(TrialStatus.get(this).remainingDays());
        }

        // A stored length of 30,000 days replaces any count with the lifetime string, even when
        // the trial is inactive.
        if (TrialStatus.get(this).days == 30_000) {
            trialText = getString(R.string.lifetime);
        }

        days.setText(trialText);
        overviewFreeDaysLeft.setText(getString(AppSettings.getInstance(this).isPremium ?
                R.string.days_left_on_callaza_premium : R.string.free_trial_days_left));

        usePremium.setOnClickListener(new ActivityClickListener(5, FreePremiumTrialLeftActivity.this));
    }
}
