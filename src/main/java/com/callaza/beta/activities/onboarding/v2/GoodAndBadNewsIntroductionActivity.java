/*
 * Logs the introduction screen for the good and bad news pages under both analytics helpers. It
 * gives the single button a ScreenClickListener built with this activity.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;
import app.libversion.Analytics;

import dialogs.PurchaseAnalyticsHandler;

import com.amplifyframework.devmenu.ScreenClickListener;

import app.listeners.BaseSettingsActivity;

public class GoodAndBadNewsIntroductionActivity extends BaseSettingsActivity {

    // FINAL FIELDS
    public static final int INITIAL_PAGE_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_bad_news_introduction_activity);
        Analytics.getInstance(this).logProperty(null, "onboarding_good and bad news screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_good and bad news screen", null, null);


        Button toBadNews = findViewById(R.id.start_with_bad_news_button);
        // The number passed here is interpreted by ScreenClickListener.
        toBadNews.setOnClickListener(new ScreenClickListener(this, 19));
    }

}
