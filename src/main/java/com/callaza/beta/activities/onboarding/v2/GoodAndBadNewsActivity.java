/*
 * Shows a bad news view or a good news view of the daily screen time estimate saved earlier in
 * AppSettings, using a pie chart and a header. onCreate starts in bad news mode and pushes the
 * mode and hours to the chart. It hands the header, explanation, emoji and toggle button to
 * GoodNewsButtonClickListener. updateMessage turns the hours into the header text for either mode.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.custom_ui.GoodBadNewsPieChart;
import app.libversion.Analytics;

import dialogs.PurchaseAnalyticsHandler;

import cd.AppSettings;

import hc.GoodNewsButtonClickListener;

import jc.OnboardingStepActivity;

public class GoodAndBadNewsActivity extends OnboardingStepActivity {
    public boolean showBadNews = true;
    public double screenTimeDaily;
    public GoodBadNewsPieChart pieChart;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_bad_news_activity);

        screenTimeDaily = AppSettings.getInstance(this).screenTimeEstimate;
        Analytics.getInstance(this).logProperty(null, "onboarding_bad news screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_bad news screen", null, null);

        TextView header = findViewById(R.id.header);
        TextView explanationText = findViewById(R.id.explanationText);
        pieChart = findViewById(R.id.goodBadNewsPieChart);
        Button changeModeButton = findViewById(R.id.good_news_button);
        TextView emoji = findViewById(R.id.emoji);

        updateMessage(showBadNews, header, explanationText);

        // Set the current state of the pie chart (bad news mode initially)
        pieChart.setIsBadNews(showBadNews);
        pieChart.setScreenTimeDaily(screenTimeDaily);

        // Refresh the chart
        pieChart.invalidate();

        changeModeButton.setOnClickListener(new GoodNewsButtonClickListener(this, header, explanationText, emoji, changeModeButton));
    }

    /**
     * Updates the UI (header text and visibility of explanation text)
     * depending on whether the Bad News or Good News state is active.
     */
    public final void updateMessage(boolean showBadNews, TextView header, TextView explanationText) {
        // This is a percentage of a 16-hour day, truncated by the int cast; for example, 4 hours
        // gives (4 / 16.0) * 100 = 25.
        int percentage = (int) ((screenTimeDaily / 16.0) * 100);

        String badNewsMessage = getString(R.string.you_re_spending) + " " + percentage + getString(R.string.percentage_of_life_staring_down_smartphone);
        double workFactor = 0.22807017543859648;
        // The result is truncated to whole days. For 4 hours: 4 * 0.228 is about 0.912, times 365
        // is about 332.98, divided by 24 is about 13.87, shown as 13.
        int reclaimedTimeInDays = (int) ((screenTimeDaily * workFactor * 365) / 24);
        String goodNewsMessage = getString(R.string.you_can_recover) + " " + reclaimedTimeInDays + " " + getString(R.string.days_per_year_with_callaza);
        header.setText(showBadNews ? badNewsMessage : goodNewsMessage);
        // INVISIBLE rather than GONE keeps the explanation's space in the layout, so switching
        // modes does not shift the views around it.
        explanationText.setVisibility(showBadNews ? View.INVISIBLE : View.VISIBLE);
    }
}
