/*
 * Warning shown before code-based premium ends. The renew button and the skip image both use
 * RenewalWarningClickListener, told apart by codes 0 and 1. The message is built from resource
 * strings around the days left from PremiumFromCodeConfig.
 */
package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaza.beta.R;

import app.premium.RenewalWarningClickListener;

import app.listeners.BaseSettingsActivity;

import app.config.PremiumFromCodeConfig;

/**
 * Tells the user that their premium ends soon and asks if they want to renew.
 */
public class PremiumFromCodeRenewalWarningActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_from_code_renewal_warning_activity);

        Button buttonRenewNow = findViewById(R.id.button_renew_now);
        buttonRenewNow.setOnClickListener(new RenewalWarningClickListener(this, 0));

        ImageView skipButtonImage = findViewById(R.id.skip_button);
        skipButtonImage.setOnClickListener(new RenewalWarningClickListener(this, 1));

        // Update text
        TextView subsEndingSoonTextView = findViewById(R.id.premium_subs_ending_soon);
        // With 5 days left this joins the will-end text, a space, "5", a space and the days word.
        // Unlike the overview screen, the active state is not checked here.
        String subsEndingSoonText = getString(R.string.your_premium_subscription_will_end_in) + " " + PremiumFromCodeConfig.getInstance(this).getDaysLeft() + " " + getString(R.string.days);
        subsEndingSoonTextView.setText(subsEndingSoonText);
    }
}
