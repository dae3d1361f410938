/*
 * Shows bad-news and good-news messages computed from the stored daily screen-time estimate.
 * onCreate copies UserPreferences.screenTimeEstimate into screenTimeDaily and shows the bad-news
 * text and pie chart. It then gives a NewsToggleListener the views it needs to switch messages
 * later through updateNewsMessage.
 */
package com.callaza.beta.activities.onboarding.individuals;

import ag.UserPreferences;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.custom_ui.GoodBadNewsPieChart;

import gf.NewsToggleListener;

import dialogs.PurchaseAnalyticsHandler;
import if_.OnboardingBaseActivity;

import app.libversion.Analytics;

public class GoodAndBadNewsActivity extends OnboardingBaseActivity {

    public double screenTimeDaily;

    public GoodBadNewsPieChart pieChart;

    public boolean startWithBadNews = true;

    public final void updateNewsMessage(boolean isBadNews, TextView textHeader, TextView textExplanation) {
        // This is a share of a 16-hour base, truncated. For example, 4.0 gives 4 / 16 * 100 = 25,
        // so the text reads 25 followed by the suffix string.
        int screenTimePercentage = (int) ((screenTimeDaily / 16.0) * 100);
        String amountPercentageSpentScreentime =
                getString(R.string.you_re_spending)
                        + " "
                        + screenTimePercentage
                        + getString(R.string.percentage_of_life_staring_down_smartphone);

        // The cast truncates toward zero. For example, 4.0 * 0.22807017543859648 = 0.912, and
        // 0.912 * 365 / 24 is about 13.87, which is shown as 13.
        int daysPerYearRegainedWithCallaza = (int) (
                screenTimeDaily
                        * 0.22807017543859648
                        * 365.0 / 24.0
        );
        String daysPerYearWithCallaza = getString(R.string.you_can_recover)
                + " "
                + daysPerYearRegainedWithCallaza
                + " "
                + getString(R.string.days_per_year_with_callaza);

        // Both strings are built on every call, but only the chosen one is shown.
        String currentMessage =
                isBadNews ?
                        amountPercentageSpentScreentime :
                        daysPerYearWithCallaza;

        textHeader.setText(currentMessage);

        // INVISIBLE rather than GONE keeps the explanation's space, so the layout does not shift
        // when the message toggles.
        textExplanation.setVisibility(isBadNews ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState, false);

        setContentView(R.layout.good_bad_news_activity);

        // Get screen time estimate from UserPreferences
        UserPreferences preferences = UserPreferences.get(this);
        screenTimeDaily = preferences.screenTimeEstimate;

        Analytics.get(this).logEvent("onboarding_bad news screen");
        PurchaseAnalyticsHandler.get(this).logEvent("onboarding_bad news screen", null, null);
        TextView textHeader = findViewById(R.id.header);
        TextView textExplanation = findViewById(R.id.explanationText);
        pieChart = findViewById(R.id.goodBadNewsPieChart);
        Button toggleButton = findViewById(R.id.good_news_button);
        TextView textEmoji = findViewById(R.id.emoji);

        // Default to bad news
        updateNewsMessage(true, textHeader, textExplanation);
        // The chart's flag and screen time are set before invalidate, so the next draw uses them.
        pieChart.setIsBadNews(true);
        pieChart.setScreenTimeDaily(screenTimeDaily);
        pieChart.invalidate();

        toggleButton.setOnClickListener(new NewsToggleListener(this, textHeader, textExplanation, textEmoji, toggleButton, 0));
    }
}
