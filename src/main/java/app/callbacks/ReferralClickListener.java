/*
 * Handles two buttons on the referral screen, chosen by the action number. Action 0 reads the
 * month count shown on the screen and opens a ReferralDialog with it when the text parses to a
 * positive number. Any other action shares a text invite through the system chooser, with a store
 * link carrying the user's personal referral code. It also logs the share to analytics and sets
 * MainActivity.trackingEnabled.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.ReferralActivity;

import app.libversion.Analytics;
import app.config.AppConfig;
import dialogs.ReferralDialog;
import dialogs.PurchaseAnalyticsHandler;
import app.gate.AppUtils;

public final class ReferralClickListener implements View.OnClickListener {
    public final int action;
    public final ReferralActivity activity;

    public ReferralClickListener(ReferralActivity referralActivity, int i) {
        this.action = i;
        this.activity = referralActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ReferralActivity referralActivity = this.activity;
        switch (i) {
            case 0:
                String obj = referralActivity.monthsForFreeView.getText().toString();
                Log.i("referralActivity", "referralActivityamount of months: " + obj);
                try {
                    // Text such as "3" yields 3 and opens the dialog; "0" or a negative number
                    // does nothing, and empty or non-numeric text reaches the catch and shows the
                    // error toast.
                    int parseInt = Integer.parseInt(obj);
                    Log.i("referralActivity", "referralActivityMonths to claim: " + parseInt);
                    if (parseInt > 0) {
                        new ReferralDialog(referralActivity, referralActivity, parseInt);
                        return;
                    }
                    return;
                } catch (NumberFormatException e) {
                    Log.i("referralActivity", "referralActivityException: " + e.getLocalizedMessage());
                    AppUtils.showToast(0, referralActivity, referralActivity.getString(R.string.error_something_went_wrong_contact_support));
                    return;
                }
            default:
                int i2 = ReferralActivity.DEFAULT_VALUE;
                referralActivity.getClass();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                Analytics.getInstance(referralActivity).track("referral intent");
                intent.setType("text/plain");
                // The referral code is appended right after the encoded utm_medium key, so in the
                // install referrer it becomes that parameter's value.
                referralActivity.startActivity(Intent.createChooser(intent.putExtra("android.intent.extra.TEXT", referralActivity.getString(R.string.message_referral_premium) + " " + "https://play.google.com/store/apps/details?id=com.callaza.beta&referrer=utm_source%3Dreferral%26utm_medium%3D" + AppConfig.getInstance(referralActivity).personalReferralCode), referralActivity.getString(R.string.share)));
                PurchaseAnalyticsHandler.getAnalytics(referralActivity).logEvent("share", "content_type", "referral");
                // The flag is static, so it is seen by every MainActivity instance, not just one.
                MainActivity.trackingEnabled = true;
                return;
        }
    }
}
