/*
 * Handles the claim dialog's buttons. Kind 0 checks the typed email. If it is valid, the listener
 * starts a background task, grants premium days, disables claiming in the activity, adds the
 * months to the stored total, sets the shown free-month count to 0, shows a success toast and
 * closes the dialog. If it is invalid, only an error toast appears and the dialog stays open. Any
 * other kind just closes the dialog.
 */
package dialogs;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.ReferralActivity;

import app.config.PremiumFromCodeConfig;
import app.core.Prefs;
import app.gate.AppUtils;
import app.callaza.tasks.SwitchRunnable;
import executor.BackgroundExecutor;

public final class ReferralClickListener implements View.OnClickListener {

    public final int kind;
    public final ReferralDialog dialog;

    public ReferralClickListener(ReferralDialog dialog, int i) {
        kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case ReferralDialog.DEFAULT_KIND:
                if (AppUtils.isValidEmail(this.dialog.emailInput.getText())) {
                    // The task is queued on BackgroundExecutor, so the steps below run without
                    // waiting for it.
                    BackgroundExecutor.getInstance().execute(new SwitchRunnable(this.dialog, 20));
                    // Months convert at a flat 30 days each, so claiming 3 months grants 90 days.
                    PremiumFromCodeConfig.getInstance(this.dialog.getContext()).addPremiumDays(this.dialog.getContext(), this.dialog.months * 30);
                    ReferralActivity referralActivity = this.dialog.activity;
                    referralActivity.setClaimEnabled(false);

                    int totalReferralMonths;
                    // Running total: a stored value of 2 plus 3 new months stores 5. With no
                    // stored key, the total is just the new months.
                    if (Prefs.hasKey(this.dialog.getContext(), "used_referral_months")) {
                        int storedMonths = Prefs.getInt(this.dialog.getContext(), "used_referral_months");
                        totalReferralMonths = storedMonths + this.dialog.months;
                    } else {
                        totalReferralMonths = this.dialog.months;
                    }
                    Context context = this.dialog.getContext();
                    Log.d("Storage", "Storing value " + totalReferralMonths + " on Main thread under name:used_referral_months");
                    // commit writes synchronously on the calling thread, which the log line above
                    // reports as the main thread.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("used_referral_months", totalReferralMonths).commit();
                    TextView monthsForFreeView = referralActivity.monthsForFreeView;
                    monthsForFreeView.setText("0");

                    String referralSuccessMessage = this.dialog.getContext().getString(R.string.you_now_have) + " " + this.dialog.months + " " + this.dialog.getContext().getString(R.string.months_premium_for_free);
                    AppUtils.showToast(1, dialog.getContext(), referralSuccessMessage);
                    if (this.dialog.dialog != null) {
                        try {
                            this.dialog.dialog.dismiss();
                        } catch (IllegalArgumentException e) {

                        }
                    }
                } else {
                    // The dialog is left open so the user can correct the address and press
                    // continue again.
                    AppUtils.showToast(0, this.dialog.getContext(), this.dialog.getContext().getString(R.string.error_invalid_email));
                }
                break;
            default:
                if (this.dialog.dialog != null) {
                    try {
                        this.dialog.dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }

        }
    }
}
