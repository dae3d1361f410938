/*
 * Shows the onboarding bad-news and good-news comparison, built from the screen time estimate held
 * in AppConfig. onCreate copies the estimate into screenTimeDaily and renders the bad-news text
 * and pie chart first. It then hands the text views, emoji and button to NewsToggleListener, which
 * handles the toggle.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.config.AppConfig;
import app.listeners.BaseSettingsActivity;

import com.callaza.beta.R;
import com.callaza.beta.custom_ui.GoodBadNewsPieChart;

import dialogs.PurchaseAnalyticsHandler;

import onboarding.ui.NewsToggleListener;

import app.libversion.Analytics;

public class GoodAndBadNewsActivity extends BaseSettingsActivity {

    public boolean showBadNews = true;
    public double screenTimeDaily;
    public GoodBadNewsPieChart pieChart;

    /**
     * Both messages are rebuilt on every call from screenTimeDaily and truncated to whole numbers.
     * Because the field is a double, the division does not truncate early. For 4 hours, the share
     * is 4/16*100 = 25, and the day figure is 4 * 0.22807... * 365 / 24 ≈ 13.87, shown as 13.
     * INVISIBLE keeps the explanation's space in the layout.
     */
    public final void updateNewsText(boolean isBadNews, TextView headerText, TextView explanationText) {
        String dailyPercentage = String.valueOf((int) ((screenTimeDaily/16)*100f));
        String badNewsMessage = getString(R.string.you_re_spending)+" "+dailyPercentage+getString(R.string.percentage_of_life_staring_down_smartphone);
        String savedTimePerDay = String.valueOf((int) (screenTimeDaily * 0.22807017543859648 * 365.0 / 24.0));
        String goodNewsMessage = getString(R.string.you_can_recover) +" "+savedTimePerDay+" " + getString(R.string.days_per_year_with_callaza);

        headerText.setText(isBadNews ? badNewsMessage : goodNewsMessage);
        explanationText.setVisibility(isBadNews ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_bad_news_activity);
        AppConfig config = AppConfig.getInstance(this);
        screenTimeDaily = config.initialScreenTimeEstimate;

        Analytics.getInstance(GoodAndBadNewsActivity.this).logScreen("onboarding_bad news screen");
        PurchaseAnalyticsHandler.getAnalytics(GoodAndBadNewsActivity.this).logEvent("onboarding_bad news screen",null,null);
        TextView headerText = findViewById(R.id.header);
        TextView explanationText = findViewById(R.id.explanationText);
        pieChart = findViewById(R.id.goodBadNewsPieChart);
        Button goodNewsButton = findViewById(R.id.good_news_button);
        TextView emoji = findViewById(R.id.emoji);

        // Initial state: show bad news
        updateNewsText(showBadNews, headerText, explanationText);
        // The chart receives the same flag and hours as the text, and invalidate makes it redraw
        // with them.
        pieChart.setIsBadNews(showBadNews);
        pieChart.setScreenTimeDaily(screenTimeDaily);
        pieChart.invalidate();
        goodNewsButton.setOnClickListener(new NewsToggleListener(this, headerText, explanationText, emoji, goodNewsButton, 0));
    }


}
