/*
 * Introduces the good-and-bad-news screens by logging the screen to both analytics services and
 * passing the start button to ScreenClickListener with code 19. Unlike most onboarding screens
 * here, it keeps the default back behaviour.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import dialogs.PurchaseAnalyticsHandler;

import app.libversion.Analytics;

public class GoodAndBadNewsIntroductionActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_bad_news_introduction_activity);
        Analytics.getInstance(GoodAndBadNewsIntroductionActivity.this).logScreen("onboarding_good and bad news screen");
        PurchaseAnalyticsHandler.getAnalytics(GoodAndBadNewsIntroductionActivity.this).logEvent("onboarding_good and bad news screen",null,null);
        Button startBtn = findViewById(R.id.start_with_bad_news_button);
        startBtn.setOnClickListener(new ScreenClickListener(this, 19));
    }

}
