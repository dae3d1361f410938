package com.callaza.beta.activities.premium;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

/**
 * Tells the user that the subscription has ended and asks if they want to subscribe again.
 */
public class CallazaPremiumSubscriptionEndedActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_premium_subscription_ended_activity);

        setHeader(getString(R.string.header_subscription_ended), false);

        Button premiumAgainButton = findViewById(R.id.get_premium_again_button);
        // Sends the user back to subscribing again.
        premiumAgainButton.setOnClickListener(new ScreenClickListener(this, 28));
    }
}
