/*
 * Base screen for onboarding steps holding helpers shared by the screens: it starts premium
 * purchases, shows or hides the free-trial explainer, fills review cards, writes the shown
 * schedule times and days into the schedule draft, and colors the five-step progress bar of the
 * first-schedule flow. Purchase and trial checks look up a package by product id and, if it is not
 * loaded yet, fetch offerings with a callback to finish the work.
 */
package onboarding.ui;

import app.libversion.Analytics;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.ScheduleDraft;

import app.core.TimeFormatUtils;

import app.gate.DateUtils;

import app.listeners.BaseSettingsActivity;

import app.onboarding.PurchaseListener;
import app.onboarding.PurchasesManager;

import app.ui.message.MultiRoleHolder;

import callbacks.PackagesCallback;

import com.callaza.beta.R;

import androidx.core.content.ContextCompat;

import formats.DateFormat;

import java.util.Calendar;
import java.util.HashMap;

import app.data.entity.AnalyticsParam;

/**
 * Subclasses call these helpers from their own setup; every view lookup uses the current content
 * view.
 */
public abstract class OnboardingScreenBase extends BaseSettingsActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Does nothing if the layout has no advantage text view.
     */
    public static void setPremiumAdvantageText(LinearLayout linearLayout, String text) {
        TextView advantageText = (TextView) linearLayout.findViewById(R.id.premium_advantage_text);
        if (advantageText != null) {
            advantageText.setText(text);
        }
    }

    /**
     * Does nothing when the layout is null, so a missing review card is skipped.
     */
    public static void setReviewContent(LinearLayout linearLayout, String quote, String reviewerName) {
        if (linearLayout != null) {
            TextView quoteText = (TextView) linearLayout.findViewById(R.id.review_quote);
            TextView nameText = (TextView) linearLayout.findViewById(R.id.reviewer_name);
            quoteText.setText(quote);
            nameText.setText(reviewerName);
        }
    }

    /**
     * Logs the click with the plan name, then buys the package at once or, if it is not loaded,
     * fetches offerings with a callback holding the product id and listener.
     */
    public void startPurchase(String productId, PurchaseListener purchaseListener) {
        Analytics analytics = Analytics.getInstance(this);
        AnalyticsParam[] params = new AnalyticsParam[1];
        PurchasesManager.getInstance(this);
        String frequency = PurchasesManager.getPlanName(productId);
        params[0] = new AnalyticsParam("subscription frequency", frequency);
        analytics.logEvent("get premium clicked", params);
        com.revenuecat.purchases.Package offeredPackage = PurchasesManager.getInstance(this).findPackage(productId);
        if (offeredPackage == null) {
            // package not available yet, so the packages are loaded first
            PurchasesManager.getInstance(this).fetchOfferings(new PackagesCallback(this, productId, purchaseListener, 16, 0));
        } else {
            // Package found, so the purchase starts without another fetch.
            PurchasesManager.getInstance(this).purchase2(this, offeredPackage, purchaseListener);
        }
    }

    /**
     * Shows the trial explainer only when the yearly package reports free-trial days; if that
     * package is not loaded, a holder with the view is passed to the offerings fetch.
     */
    public void updateTrialVisibility() {
        View trialView = (LinearLayout) findViewById(R.id.how_trial_works);
        if (trialView != null) {
            com.revenuecat.purchases.Package yearlyPackage = PurchasesManager.getInstance(this).findPackage("callaza_subscription_yearly:p1y");
            if (yearlyPackage == null) {
                PurchasesManager.getInstance(this).fetchOfferings(new MultiRoleHolder(this, 22, trialView));
            } else {
                PurchasesManager.getInstance(this);
                // hidden when the package reports -1
                trialView.setVisibility(PurchasesManager.freeTrialDays(yearlyPackage) != -1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Tells the user when the paid subscription starts, taken as seven days after today.
     */
    public void showSubscriptionStart() {
        View trialView = (LinearLayout) findViewById(R.id.how_trial_works);
        if (trialView != null) {
            TextView startsOnText = (TextView) trialView.findViewById(R.id.subscription_starts_on);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            // Formatted in day-month-year order with "-" between the parts.
            String date = DateUtils.format(DateFormat.DDMMYYYY, calendar.getTime(), "-");
            startsOnText.setText(getString(R.string.your_callaza_premium_subscription_starts_on) + " " + date);
        }
    }

    /**
     * Fills five review cards with string resources and names; skipped if the screen has no
     * reviews layout.
     */
    public void setupReviews() {
        View reviews = (ConstraintLayout) findViewById(R.id.reviews);
        if (reviews != null) {
            setReviewContent((LinearLayout) reviews.findViewById(R.id.review_1), getString(R.string.review_1), "Emma");
            setReviewContent((LinearLayout) reviews.findViewById(R.id.review_2), getString(R.string.review_2), "Lucas");
            setReviewContent((LinearLayout) reviews.findViewById(R.id.review_3), getString(R.string.review_3), "Noah");
            setReviewContent((LinearLayout) reviews.findViewById(R.id.review_4), getString(R.string.review_4), "MJ");
            setReviewContent((LinearLayout) reviews.findViewById(R.id.review_5), getString(R.string.review_5), "TechFan");
        }
    }

    /**
     * Writes the times shown and the day toggles of a first-schedule screen into the draft.
     */
    public void saveDraftTimes(TextView startTimeView, TextView endTimeView, HashMap<Integer, Boolean> dayStates) {
        ScheduleDraft draft = ScheduleDraft.getInstance();
        draft.startTime = TimeFormatUtils.parseTime(startTimeView.getText().toString());
        draft.endTime = TimeFormatUtils.parseTime(endTimeView.getText().toString());
        for (int day = 0; day < 7; day++) {
            // A missing or null entry counts as false, since Boolean.TRUE.equals(null) is false;
            // this writes into the draft's existing days array, which needs at least seven
            // entries.
            draft.days[day] = Boolean.TRUE.equals(dayStates.get(day));
        }
    }

    /**
     * Colors the progress bar for a currentStep from 0 to 4: lines before the step get the done
     * color, and each of the five steps is styled by setupScheduleStep.
     */
    public void setupScheduleSteps(LinearLayout linearLayout, int currentStep) {
        View[] connectLines = new View[4];
        connectLines[0] = linearLayout.findViewById(R.id.create_schedule_connect_line_1);
        connectLines[1] = linearLayout.findViewById(R.id.create_schedule_connect_line_2);
        connectLines[2] = linearLayout.findViewById(R.id.create_schedule_connect_line_3);
        connectLines[3] = linearLayout.findViewById(R.id.create_schedule_connect_line_4);
        // lines before the current step are marked as done
        for (int index = 0; index < currentStep; index++) {
            View line = connectLines[index];
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.brandAccent30opacity));
        }
        setupScheduleStep((LinearLayout) linearLayout.findViewById(R.id.create_schedule_goal), R.drawable.schedule_onboarding_goal,
                getString(R.string.goal), currentStep, 0);
        setupScheduleStep((LinearLayout) linearLayout.findViewById(R.id.create_schedule_time), R.drawable.schedule_onboarding_time,
                getString(R.string.time_start_caps), currentStep, 1);
        setupScheduleStep((LinearLayout) linearLayout.findViewById(R.id.create_schedule_access), R.drawable.schedule_onboarding_access,
                getString(R.string.access_first_caps), currentStep, 2);
        setupScheduleStep((LinearLayout) linearLayout.findViewById(R.id.create_schedule_apps), R.drawable.schedule_onboarding_apps,
                getString(R.string.apps), currentStep, 3);
        setupScheduleStep((LinearLayout) linearLayout.findViewById(R.id.create_schedule_barrier), R.drawable.schedule_onboarding_barrier,
                getString(R.string.barrier_first_caps), currentStep, 4);
    }

    /**
     * Sets one step's label and icon, then colors both from where stepIndex stands against
     * currentStep.
     */
    public void setupScheduleStep(LinearLayout linearLayout, int iconRes, String text, int currentStep, int stepIndex) {
        TextView stepText = (TextView) linearLayout.findViewById(R.id.schedule_step_text);
        ImageView stepIcon = (ImageView) linearLayout.findViewById(R.id.schedule_step_icon);
        stepText.setText(text);
        stepIcon.setImageDrawable(ContextCompat.getDrawable(this, iconRes));
        int colorRes;
        // With currentStep 2, steps 0 and 1 get the faded accent, step 2 the full accent, and
        // steps 3 and 4 the tertiary text color.
        if (stepIndex < currentStep) {
            colorRes = R.color.brandAccent30opacity;
        } else if (stepIndex == currentStep) {
            colorRes = R.color.brandAccent;
        } else {
            colorRes = R.color.textColorTertiary;
        }
        stepText.setTextColor(ContextCompat.getColor(this, colorRes));
        stepIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, colorRes)));
    }

}
