package app.listeners;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilyChangeAdminEmailActivity;

import callbacks.PackagesCallback;
import app.config.FamilyConfig;
import app.gate.AppUtils;
import app.text.StringUtils;

// OnClickListener for the Family admin email screen. kind 0: change button (validates both
// fields and asks for a confirmation code); any other kind: back button.
public final class ChangeEmailClickListener implements android.view.View.OnClickListener {

    /**
     * Kind 0 is the change button. Any other value behaves as back.
     */
    public final int kind;

    public final CallazaFamilyChangeAdminEmailActivity activity;

    public ChangeEmailClickListener(final CallazaFamilyChangeAdminEmailActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(final android.view.View view) {
        switch (this.kind) {
            case 0 -> {
                // The && stops at the first invalid field, so at most one invalid-email toast
                // appears.
                final CallazaFamilyChangeAdminEmailActivity changeAdminEmailActivity = this.activity;
            /* 1. validate both email fields */
                if (changeAdminEmailActivity.validateEmail(changeAdminEmailActivity.emailField) && changeAdminEmailActivity.validateEmail(changeAdminEmailActivity.confirmEmailField)) {
                    /* 2. both emails must match */
                    if (changeAdminEmailActivity.emailField.getText().toString().equalsIgnoreCase(changeAdminEmailActivity.confirmEmailField.getText().toString())) {
                        final String newEmailText = changeAdminEmailActivity.emailField.getText().toString();
                        /* 3. ask for a confirmation code sent to the CURRENT admin email */
                        AppUtils.startUnlockActivity(changeAdminEmailActivity, changeAdminEmailActivity.getString(R.string.confirm_change),
                                StringUtils.joinHtml(new StringBuilder().append(changeAdminEmailActivity.getString(R.string.enter_the_6_digit_confirmation_code_sent_to))
                                                .append(" <b>").append(FamilyConfig.getInstance(changeAdminEmailActivity).adminEmail).append("</b> ")
                                                .append(changeAdminEmailActivity.getString(R.string.to_change_your_family_admin_email_to))
                                        , " <b>", newEmailText, "</b>"),  changeAdminEmailActivity.getString(R.string.confirm), "change email",
                                /* 4. handler for the confirmed change, given the new email */
                                new PackagesCallback(changeAdminEmailActivity, newEmailText, "change email", 18, 0),
                                /* 5. resend-code result handler */
                                new UnlockAttemptCallback(changeAdminEmailActivity, "change email", 1)
                        );
                    } else {
                        // Both fields are valid emails here but differ in more than case.
                        AppUtils.showToast(0, changeAdminEmailActivity, changeAdminEmailActivity.getString(R.string.emails_must_match));
                    }
                }
            }
            // Any kind other than 0 finishes the screen and then dispatches back.
            default -> {
            /* close the screen, then dispatch a back press */
                this.activity.finish();
                this.activity.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }
}
