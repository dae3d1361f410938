package app.listeners;

import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.CallazaFamilyUnlockActivity;

import app.config.FamilyConfig;
import app.gate.AppUtils;

/**
 * Handles button clicks on the Callaza Family access code entry screen.
 *
 * action 0 — contact support.
 *   Opens a pre-populated email via {@link AppUtils#sendSupportEmail} that
 *   includes the device information.
 *
 * action 1 — cancel and navigate back.
 *   Sets {@link UnlockResult#CANCEL} on the request, then closes this screen.
 *
 * other — submit code.
 *   <ol>
 *     <li><b>Expiry check</b> — if 10 minutes have passed since
 *         {@link FamilyConfig#codeGeneratedAt},
 *         {@link UnlockResult#EXPIRED} is set and the activity closes.</li>
 *     <li><b>Length check</b> — the input must be exactly 6 characters.</li>
 *     <li><b>Code match</b> — the trimmed input is compared against
 *         {@link FamilyConfig#accessCode}. A mismatch shows a toast
 *         naming the email the code was sent to and leaves the activity
 *         open so the user can retry.</li>
 *   </ol>
 *   On success, {@link UnlockResult#SUCCESS} is set and the activity
 *   finishes.
 */
public final class FamilyUnlockClickListener implements View.OnClickListener {
    public final CallazaFamilyUnlockActivity activity;
    public final int action;

    public FamilyUnlockClickListener(CallazaFamilyUnlockActivity callazaFamilyUnlockActivity, int i) {
        this.action = i;
        this.activity = callazaFamilyUnlockActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 contacts support, 1 cancels, and any other value submits the code.
        switch (this.action) {
            case 0:
                CallazaFamilyUnlockActivity callazaFamilyUnlockActivity = this.activity;
                AppUtils.sendSupportEmail(callazaFamilyUnlockActivity, "Callaza Family Support", "\n\n\nPlease let us know how we can help, in the email above \ud83d\udc46.\n\nDevice information:\n" + AppUtils.buildDebugInfo(callazaFamilyUnlockActivity));
                return;
            case 1:
                CallazaFamilyUnlockActivity callazaFamilyUnlockActivity2 = this.activity;
                // The result is set before leaving, so whoever waits on the request sees CANCEL.
                FamilyConfig.getInstance(callazaFamilyUnlockActivity2).accessRequest.onResult(UnlockResult.CANCEL);
                callazaFamilyUnlockActivity2.getOnBackPressedDispatcher().onBackPressed();
                callazaFamilyUnlockActivity2.finish();
                return;
            default:
                CallazaFamilyUnlockActivity callazaFamilyUnlockActivity3 = this.activity;
                FamilyConfig instance = FamilyConfig.getInstance(callazaFamilyUnlockActivity3);
                // The code is valid for 600000 ms, which is 10 minutes. Past that, the code is
                // rejected before the input is even checked.
                if (instance.codeGeneratedAt + 600000L < System.currentTimeMillis()) {
                    AppUtils.showToast(0, callazaFamilyUnlockActivity3, callazaFamilyUnlockActivity3.getString(R.string.access_code_expired_only_valid_for) + " 10 " + callazaFamilyUnlockActivity3.getString(R.string.minutes) + ")");
                    FamilyConfig.getInstance(callazaFamilyUnlockActivity3).accessRequest.onResult(UnlockResult.EXPIRED);
                    callazaFamilyUnlockActivity3.finish();
                    callazaFamilyUnlockActivity3.getOnBackPressedDispatcher().onBackPressed();
                } else if (callazaFamilyUnlockActivity3.sixDigitCodeInput.getText().length() != 6) {
                    AppUtils.showToast(0, callazaFamilyUnlockActivity3, callazaFamilyUnlockActivity3.getString(R.string.the_code_must_be_6_digits_long));
                } else {
                    FamilyConfig instance2 = FamilyConfig.getInstance(callazaFamilyUnlockActivity3);
                    // An exact, case-sensitive comparison with the stored code.
                    if (callazaFamilyUnlockActivity3.sixDigitCodeInput.getText().toString().trim().equals(instance2.accessCode)) {
                        FamilyConfig.getInstance(callazaFamilyUnlockActivity3).accessRequest.onResult(UnlockResult.SUCCESS);
                        callazaFamilyUnlockActivity3.finish();
                        callazaFamilyUnlockActivity3.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        // On a mismatch no result is set and the screen stays open, so the user
                        // can try again.
                        AppUtils.showToast(1, callazaFamilyUnlockActivity3, callazaFamilyUnlockActivity3.getString(R.string.the_given_code_does_not_match_with_the_code_sent_to) + " " + FamilyConfig.getInstance(callazaFamilyUnlockActivity3).adminEmail);
                    }
                }
                return;
        }
    }
}
