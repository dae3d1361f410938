/*
 * Presents a trial-extension offer as a four-step timeline and handles the in-app purchase result
 * that comes back to it. onCreate shows the user's total saved time and styles each milestone row
 * through setupMilestone. It also prices the yearly subscription from the product catalog, greying
 * out and disabling the purchase row when no product details exist. Activity results for request
 * codes 2222 and 3333 arrive in onActivityResult; for 3333 it parses the Huawei IAP result, checks
 * its signature and calls onPurchaseSuccess only on a verified success. That method records
 * premium state and a preference flag, schedules a trial-ending reminder, logs analytics and
 * starts MainActivity.
 */
package com.callaza.beta.activities.premium;

import dialogs.PurchaseAnalyticsHandler;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import util.Dialogs;
import util.PrefsUtils;

import clicklisteners.OtherOptionsClickListener;
import clicklisteners.PurchaseClickListener;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import app.libversion.Analytics;
import com.callaza.beta.model.CallazaProduct;

import java.util.Calendar;

import navigation.CancelClickListener;

import prefs.AppSettings;

import reminders.ReminderScheduler;

import security.SignatureUtils;

import helpers.ProductCatalog;
import helpers.TimeFormatter;

import formatting.DateFormatter;

import managers.TimeSavedManager;

public class ExtendFreeTrialActivity extends BaseFreeTrialActivity {
    public static final int unusedZero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extend_free_trial_activity);
        Analytics.getInstance(this).logProperty(null, "trial screen", null);

        TimeSavedManager timeSavedManager = TimeSavedManager.getInstance();
        // The saved-time total comes from the shared TimeSavedManager instance and is formatted
        // for this context before display.
        long timeSaved = timeSavedManager.getTotalTimeSaved(ExtendFreeTrialActivity.this);
        TextView totalTimeSaved = findViewById(R.id.total_time_saved);
        totalTimeSaved.setText(TimeFormatter.formatTime(timeSaved, this));

        PurchaseAnalyticsHandler.get(this).logEvent("extend_free_trial_asked", null, null);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so adding 14 days on the 25th of a
        // 31-day month gives the 8th of the next month; this date becomes the last milestone's
        // description.
        calendar.add(Calendar.DAY_OF_YEAR, 14);
        String subscriptionStartsOn = getString(R.string.subscription_starts_on) + " " +
                DateFormatter.format(calendar.getTime()) + ".";

        LinearLayout milestoneSevenDays = findViewById(R.id.milestone_seven_days);
        // Only this row passes isFreeTrial true, so its title is struck through; showDescription
        // is false, so the empty description is set but hidden.
        setupMilestone(milestoneSevenDays, R.drawable.ic_check_advantage, getString(R.string._7_days_free_trial),
                "", R.color.white_bbbbbb, R.color.white, R.color.Callaza, R.drawable.bg_light_grey_rounded_corners, R.drawable.bg_black_111111_rounded_corners_30percent, true, false);

        LinearLayout milestoneExtendFreeTrial = findViewById(R.id.milestone_extend_trial);
        setupMilestone(milestoneExtendFreeTrial, R.drawable.ic_lock, getString(R.string.milestone_extend_free_trial_title),
                getString(R.string.milestone_extend_free_trial_description), R.color.Callaza, R.color.white, R.color.black_111111, R.drawable.bg_callaza_rounded_corners,
                R.drawable.bg_callaza_rounded_corners_80_percent, false, true);

        LinearLayout milestoneReminder = findViewById(R.id.milestone_reminder);
        setupMilestone(milestoneReminder, R.drawable.ic_notification, getString(R.string.milestone_reminder_title),
                getString(R.string.milestone_reminder_description), R.color.background, R.color.background, R.color.black_111111, R.drawable.bg_white_rounded_corners,
                R.drawable.bg_black_111111_rounded_corners_30percent, false, true);

        LinearLayout milestoneTrialEnds = findViewById(R.id.milestone_trial_ends);
        // The last row's description is the dated sentence built above, for example the
        // "subscription starts on" string, a space, the formatted date and a full stop.
        setupMilestone(milestoneTrialEnds, R.drawable.ic_callaza_notification_big, getString(R.string.milestone_trial_ends_title),
                subscriptionStartsOn, R.color.background, R.color.background, R.color.black_111111, R.drawable.bg_white_rounded_corners,
                R.drawable.bg_black_111111_rounded_corners_30percent, false, true);

        LinearLayout getFreeTrialLayout = findViewById(R.id.get_free_trial_layout);
        String productId = "callaza_subscription_yearly";
        // A null product means no details are available for this id, and the else branch switches
        // the purchase row into an error state instead of showing a price.
        CallazaProduct product = ProductCatalog.getProduct(this, productId);
        TextView yearlyPriceText = getFreeTrialLayout.findViewById(R.id.text_yearly_price);
        if (product != null) {
            // The price line joins three string resources and the product price with spaces,
            // giving "then", the price, then "per year".
            yearlyPriceText.setText(getString(R.string.then) + " " + product.getPrice() + " "
                    + getString(R.string.per_year));
        } else {
            String errorMessage = getString(R.string.error_occurred_try_again_later);
            Log.d("ExtendFreeTrialActivity", "No details for product ID yearly subscription.");
            getFreeTrialLayout.setAlpha(0.2f);
            // At alpha 0.2 the row looks faded, and because the view is disabled, touches on it do
            // not reach the click listener attached below.
            getFreeTrialLayout.setEnabled(false);
            TextView getFreeTrial = getFreeTrialLayout.findViewById(R.id.title);
            getFreeTrial.setText(errorMessage);
            yearlyPriceText.setVisibility(View.GONE);
        }

        getFreeTrialLayout.setOnClickListener(new PurchaseClickListener(7, this));

        TextView otherOptions = findViewById(R.id.other_options);
        otherOptions.setOnClickListener(new OtherOptionsClickListener(8, this));

        ImageButton cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(ExtendFreeTrialActivity.this, 8));
    }

    /**
     * Each colour and background argument is a resource id resolved through ContextCompat against
     * this activity. The same child ids are looked up inside whichever milestone layout is passed,
     * so every milestone row must contain icon_selected_background, icon_background, icon, title
     * and description.
     */
    public final void setupMilestone(LinearLayout milestone, int icon, String title, String description,
                                 int titleColorId, int descriptionColorId, int iconTintColorId, int iconBackgroundId, int iconSelectedBackgroundId,
                                 boolean isFreeTrial, boolean showDescription) {
        LinearLayout iconSelectedBackground = milestone.findViewById(R.id.icon_selected_background);
        FrameLayout iconBackground = milestone.findViewById(R.id.icon_background);

        ImageView iconView = milestone.findViewById(R.id.icon);
        TextView titleTextView = milestone.findViewById(R.id.title);
        TextView descriptionTextView = milestone.findViewById(R.id.description);

        titleTextView.setTextColor(ContextCompat.getColor(this, titleColorId));
        titleTextView.setText(title);

        // The description text and colour are still applied when the view is hidden, so a later
        // visibility change would show the passed text.
        descriptionTextView.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        descriptionTextView.setTextColor(ContextCompat.getColor(this, descriptionColorId));
        descriptionTextView.setText(description);

        Drawable drawable = ContextCompat.getDrawable(this, icon);
        iconView.setImageDrawable(drawable);
        // The tint is a single-colour ColorStateList, so the icon shows the same colour in every
        // view state.
        iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, iconTintColorId)));

        Drawable iconBackgroundDrawable = ContextCompat.getDrawable(this, iconBackgroundId);
        iconBackground.setBackground(iconBackgroundDrawable);

        Drawable selectedBackgroundDrawable = ContextCompat.getDrawable(this, iconSelectedBackgroundId);
        iconSelectedBackground.setBackground(selectedBackgroundDrawable);

        if (isFreeTrial) {
            // The strike-through flag is OR-ed onto the existing paint flags, which keeps other
            // flags intact; it is only ever added, so calling again with isFreeTrial false on the
            // same view leaves it struck through.
            titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2222 is delegated whole to handlePurchaseResult, including a null data
        // intent; only 3333 is parsed here.
        if (requestCode == 2222) {
            handlePurchaseResult(data);
        } else if (requestCode == 3333) {
            // The null check must come before parsing, because the intent is passed straight to
            // parsePurchaseResultInfoFromIntent.
            if (data == null) {
                Log.d("ExtendFreeTrialActivity", "onActivityResult. Data is null");
                return;
            }

            IapClient mClient = Iap.getIapClient(this);
            PurchaseResultInfo purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // Pay cancellation.
                    Log.d("ExtendFreeTrialActivity", "Order cancelled");
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                // Return code 1 is grouped with failure and already-owned results, so it is only
                // logged.
                case 1:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    // Payment failure or the user already owns the product.
					Log.d("ExtendFreeTrialActivity", "Order return code " + purchaseResultInfo.getReturnCode());
                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    // Pay success.
                    Log.d("ExtendFreeTrialActivity", "Order successful. Checking signature");
                    // The purchase data and its signature are checked with SHA256WithRSA; a
                    // successful return code alone does not grant premium.
                    boolean success = SignatureUtils.verify(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature(), "SHA256WithRSA");
                    if (success) {
                        Log.d("ExtendFreeTrialActivity", "Signature verified");
						onPurchaseSuccess();
                    } else {
                        // A mismatch shows an error dialog and leaves premium state untouched.
                        Dialogs.showError(this, 0, "Signatures didn't match");
                    }
                    break;
                // Any other return code is ignored silently, with no log line.
                default:
                    break;
            }
        }
    }

    public final void onPurchaseSuccess() {
        Log.d("ExtendFreeTrialActivity", "Successful response for purchase.");

        // The premium flag is set on the shared AppSettings instance before the preference flag,
        // the reminder and the navigation.
        AppSettings.getInstance(this).premiumActive = true;

        PrefsUtils.setBoolean(this, "free_trial_asked_with_payment", true);

        // Free trial is over in 12 days.
        long endMillis = System.currentTimeMillis() + 1036800000L;
        // endMillis is the current time plus 1,036,800,000 ms, which is 12 × 24 × 60 × 60 × 1000,
        // and the reminder is registered under the FREE_TRIAL_ENDING key.
        ReminderScheduler.schedule(endMillis, this, "FREE_TRIAL_ENDING");

        PurchaseAnalyticsHandler.get(this).logEvent("extended_free_trial", null, null);

        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is started without finishing this activity, so this screen stays on the
        // back stack.
        startActivity(intent);
    }

    /**
     * Leaving out the super call keeps the default back handling, which would finish the activity,
     * from running.
     */
    @Override
    public final void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
