/*
 * Shows how long code-based premium lasts, read from PremiumFromCodeConfig. A premiumDays value of
 * 30000 or more shows the lifetime label. Otherwise it shows the days left while premium is
 * active, and "0" when it is not.
 */
package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.TextView;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import app.config.PremiumFromCodeConfig;

import app.gate.DifficultyLevelPicker;

/**
 * Gives an overview of the days left of the premium.
 */
public class PremiumFromCodeLeftSettingsActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_from_code_left_settings_activity);

        setHeader(getString(R.string.callaza_premium_from_code_overview), false);

        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundPrimary);

        TextView daysLeftTextView = findViewById(R.id.days_left);
        // getDaysLeft is only consulted while premium is active; inactive premium always shows
        // "0".
        final String daysLeftString = PremiumFromCodeConfig.getInstance(this).isPremiumActive()
                ? Integer.toString(PremiumFromCodeConfig.getInstance(this).getDaysLeft())
                : "0";
        // The 30000 check wins over everything else. For example, premiumDays 36500 shows lifetime
        // whatever the active state or days left.
        daysLeftTextView.setText(
            PremiumFromCodeConfig.getInstance(this).premiumDays >= 30000
            ? getString(R.string.lifetime)
            : daysLeftString
        );
    }

}
