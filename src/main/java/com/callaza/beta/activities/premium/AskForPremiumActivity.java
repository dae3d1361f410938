/*
 * Premium advantages screen. It logs the visit to both analytics services. It then hands a
 * PriceUpdateTask with code 19 to the background executor, giving it the time-saved text view. The
 * five advantage rows are filled through the shared base helper, and the try button gets
 * ScreenClickListener code 25.
 */
package com.callaza.beta.activities.premium;

import executor.BackgroundExecutor;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.runner.PriceUpdateTask;

import onboarding.ui.OnboardingScreenBase;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import dialogs.PurchaseAnalyticsHandler;

import app.libversion.Analytics;

/**
 * Displays the premium advantages.
 */
public class AskForPremiumActivity extends OnboardingScreenBase {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_for_premium_activity);

        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("ask_premium_opened", null, null);
        Analytics.getInstance(this).logEvent("ask premium screen");

        TextView aggregateTimeTextView = findViewById(R.id.totalTimeSavedByCallaza);
        // The task runs off the main thread and is given the text view itself; nothing is written
        // to that view here.
        BackgroundExecutor.getExecutor().execute(new PriceUpdateTask(this, 19, aggregateTimeTextView));

        // The five rows map one-to-one to layout ids attribute1 to attribute5, in that order.
        OnboardingScreenBase.setPremiumAdvantageText((LinearLayout) findViewById(R.id.attribute1), getString(R.string.unlimited_distracting_apps));
        OnboardingScreenBase.setPremiumAdvantageText((LinearLayout) findViewById(R.id.attribute2), getString(R.string.schedules_advantage));
        OnboardingScreenBase.setPremiumAdvantageText((LinearLayout) findViewById(R.id.attribute3), getString(R.string.callaza_tag_compatible));
        OnboardingScreenBase.setPremiumAdvantageText((LinearLayout) findViewById(R.id.attribute4), getString(R.string.whitelist_contacts));
        OnboardingScreenBase.setPremiumAdvantageText((LinearLayout) findViewById(R.id.attribute5), getString(R.string.unlimited_software_barriers));

        Button tryPremiumButton = findViewById(R.id.tryPremiumButton);
        tryPremiumButton.setOnClickListener(new ScreenClickListener(this, 25));
    }
}
