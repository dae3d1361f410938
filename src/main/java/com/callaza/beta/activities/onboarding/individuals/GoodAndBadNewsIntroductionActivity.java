/*
 * Introduces the good-and-bad-news step of onboarding. On every onCreate it logs the screen once
 * to each of two analytics handlers, then binds the single start button to ScreenClickListener.
 * Unlike the OnboardingBaseActivity screens, it initialises through BaseSettingsActivity's
 * onCreate and keeps the default back handling.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import dialogs.PurchaseAnalyticsHandler;
import app.listeners.BaseSettingsActivity;

import app.libversion.Analytics;

/**
 * Activity for onboarding users.
 */
public class GoodAndBadNewsIntroductionActivity extends BaseSettingsActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.good_bad_news_introduction_activity);

        Analytics.get(this).logEvent("onboarding_good and bad news screen");
        PurchaseAnalyticsHandler.get(this).logEvent("onboarding_good and bad news screen", null, null);

        // Bind button

        Button backButton = findViewById(R.id.start_with_bad_news_button);
        // Despite the variable name, this is the start-with-bad-news button. Its action is chosen
        // by 19.
        backButton.setOnClickListener(new ScreenClickListener(this, 19));
    }
}
