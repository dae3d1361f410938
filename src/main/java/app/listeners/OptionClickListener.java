/*
 * Click handler for three unrelated options, chosen by case id. It reuses three untyped slots
 * (arg, value, view), which each case casts to its own types. Case 0 requests a new family access
 * code and starts the resend countdown. Case 1 saves the two data-sharing choices from a consent
 * dialog and closes it. Any other id opens the unlock screen for a package, guarded by a code sent
 * to the family admin's email.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilyUnlockActivity;

import app.config.AppConfig;
import app.config.FamilyConfig;
import app.core.Prefs;
import app.gate.AppUtils;
import callbacks.PackagesCallback;
import dialogs.PromptDialog;

public final class OptionClickListener implements View.OnClickListener {
    public final int caseId;

    public final Object arg;

    public final Object value;

    public final View view;

    /**
     * Slot meanings by case. For 0: activity, resend button, countdown text. For 1: PromptDialog,
     * unlocks checkbox, app-data checkbox. For any other id: activity, package name, unlock action
     * bar.
     */
    public OptionClickListener(final Object arg, final Object value, final View view, int caseId) {
        this.caseId = caseId;
        this.arg = arg;
        this.value = value;
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        switch (caseId) {
            case 0 -> {
                final CallazaFamilyUnlockActivity activity = (CallazaFamilyUnlockActivity) this.arg;
                TextView resendButton = (TextView) this.value;
                TextView countdownText = (TextView) this.view;
                // The button stays disabled until ResendCountdownTimer finishes and enables it
                // again.
                resendButton.setEnabled(false);
                countdownText.setVisibility(View.VISIBLE);
                FamilyConfig.getInstance(activity)
                        .sendAccessCode(activity, new UnlockResponseCallback(activity, 0));
                // a new code may be requested one minute after the last one
                long remaining = Math.max(0, FamilyConfig.getInstance(activity).codeGeneratedAt + 60_000 - System.currentTimeMillis());
                // Example: if the code was generated 20 000 ms ago, remaining is 40 000 ms. If
                // more than a minute has passed, max clamps the value to 0, and the timer finishes
                // at once.
                new ResendCountdownTimer(remaining, countdownText, resendButton).start();
            }
            case 1 -> {
                final PromptDialog dialog = (PromptDialog) this.arg;
                CompoundButton unlocksCheckbox = (CheckBox) this.value;
                CompoundButton appDataCheckbox = (CheckBox) this.view;
                boolean storingDataCallaza = unlocksCheckbox.isChecked();
                boolean storingDataApps = appDataCheckbox.isChecked();
                // commit writes synchronously, so the shown flag is stored before the dialog is
                // dismissed.
                PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit().putBoolean("improveCallazaDialogShown", true).commit();
                Log.w("TESTING", "Storing data apps: " + storingDataApps + ", Storing data Focusly: " + storingDataCallaza);
                AppConfig improveConfig = AppConfig.getInstance(dialog.getContext());
                Context improveContext = dialog.getContext();
                // Each choice goes both to the shared AppConfig field and to prefs, so the running
                // app and later launches read the same value.
                improveConfig.userImprovesCallaza = storingDataCallaza;
                Prefs.setBoolean("userImprovesCallaza", storingDataCallaza, improveContext);
                AppConfig appDataConfig = AppConfig.getInstance(dialog.getContext());
                Context appDataContext = dialog.getContext();
                appDataConfig.logAppData = storingDataApps;
                Prefs.setBoolean("logAppData", storingDataApps, appDataContext);
                dialog.dismissSafely();
            }
            default -> {
                Activity parentActivity = (Activity) this.arg;
                String packageName = (String) this.value;
                LinearLayout unlockActionBar = (LinearLayout) this.view;
                // The prompt is the localized sentence, a space, then the admin email wrapped in
                // <b> tags. The two callbacks receive the package name so they can act on the
                // unlock outcome for that app.
                AppUtils.startUnlockActivity(parentActivity, parentActivity.getString(R.string.unlock_unplug_family),
                        new StringBuilder().append(parentActivity.getString(R.string.enter_the_6_digit_confirmation_code_sent_to)).append(" <b>").append(FamilyConfig.getInstance(parentActivity).adminEmail).append("</b>").toString(),
                        parentActivity.getString(R.string.unlock), packageName, new PackagesCallback(parentActivity, packageName, unlockActionBar, 24), new UnlockAttemptCallback(parentActivity, packageName, 2));
            }
        }
    }
}
