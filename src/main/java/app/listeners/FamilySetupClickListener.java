package app.listeners;

import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilySetup1Activity;

import app.common.SharedHelper;
import app.config.FamilyConfig;
import app.gate.AppUtils;
import app.text.StringUtils;
import app.ui.message.MultiRoleHolder;

/**
 * Handles button clicks on the Callaza Family setup email entry screen.
 *
 * action 0 — validate email fields and proceed.
 *   Both {@code emailField} and {@code confirmEmailField} are validated
 *   via {@link CallazaFamilySetup1Activity#validateEmail}. If both pass and
 *   the two addresses match (ignoring case):
 *   <ol>
 *     <li>The email is saved via {@link FamilyConfig#setAdminEmail}.</li>
 *     <li>A verification prompt asks for the 6-digit code sent to that
 *         address.</li>
 *     <li>{@link CallazaFamilySetup1Activity#finish} is called.</li>
 *   </ol>
 *   If the addresses differ, a toast tells the user they must match.
 *
 * other — navigate back.
 */
public final class FamilySetupClickListener implements View.OnClickListener {
    public final CallazaFamilySetup1Activity activity;
    public final int action;

    public FamilySetupClickListener(CallazaFamilySetup1Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 submits the emails; every other value behaves as back navigation.
        switch (this.action) {
            case 0:
                onSubmitClick();
                return;
            default:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }

    /**
     * Nothing happens while either field fails validation. The fields show their own errors.
     */
    private void onSubmitClick() {
        CallazaFamilySetup1Activity activity = this.activity;
        if (activity.validateEmail(activity.emailField) && activity.validateEmail(activity.confirmEmailField)) {
            if (activity.emailField.getText().toString().equalsIgnoreCase(activity.confirmEmailField.getText().toString())) {
                String obj = activity.emailField.getText().toString();
                // The address is saved before verification. The false flag is passed as given.
                FamilyConfig.getInstance(activity).setAdminEmail(obj, false, activity);
                CallazaFamilySetup1Activity callazaFamilySetup1Activity = activity;
                String string = callazaFamilySetup1Activity.getString(R.string.verify_your_email);
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.verify_your_email));
                sb.append(". ");
                sb.append(activity.getString(R.string.enter_the_6_digit_confirmation_code_sent_to));
                AppUtils.startUnlockActivity(callazaFamilySetup1Activity, string, StringUtils.joinHtml(sb, " <b>", obj, "</b>"), activity.getString(R.string.verify), "verify email", new SharedHelper(activity, obj, 23), new MultiRoleHolder(activity, 23, obj));
                // Closes this screen so Back from the verification screen does not return to the
                // email form.
                activity.finish();
                return;
            }
            AppUtils.showToast(0, activity, activity.getString(R.string.emails_must_match));
        }
    }
}
