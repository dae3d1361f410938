package onboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.Prefs;
import app.onboarding.OnboardingNavigator;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.GoodAndBadNewsActivity;

/**
 * The first tap turns the bad news into the good news; the next tap ends the first part of
 * onboarding and moves on.
 */
public final class NewsToggleListener implements View.OnClickListener {
    public final GoodAndBadNewsActivity activity;
    public final TextView headerText;
    public final TextView explanationText;
    public final TextView emoji;
    public final Button button;
    public final int action;

    public NewsToggleListener(GoodAndBadNewsActivity activity, TextView headerText, TextView explanationText, TextView emoji, Button button, int action) {
        this.activity = activity;
        this.headerText = headerText;
        this.explanationText = explanationText;
        this.emoji = emoji;
        this.button = button;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        GoodAndBadNewsActivity activity = this.activity;
        if (activity.showBadNews) {
            activity.showBadNews = false;
            activity.updateNewsText(false, this.headerText, this.explanationText);
            activity.pieChart.setIsBadNews(false);
            activity.pieChart.invalidate();
            this.emoji.setText(R.string.emoji_good_news);
            this.button.setText(R.string.continue_now);
            return;
        }
        OnboardingNavigator navigator = OnboardingNavigator.getInstance(activity);
        navigator.firstPartOnboardingFinished = true;
        Prefs.putBoolean("first_part_onboarding_finished", true, activity);
        navigator.navigateFromPage(activity);
    }
}
