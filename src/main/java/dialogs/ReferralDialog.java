/*
 * Claim dialog for free premium months. It shows an email field with continue and cancel buttons
 * and keeps the month count and the ReferralActivity to update. Both buttons go to
 * ReferralClickListener, which does the granting and the closing.
 */
package dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.callaza.beta.R;
import com.callaza.beta.activities.ReferralActivity;

public final class ReferralDialog extends AlertDialog {
    public static final int DEFAULT_KIND = 0;

    public final int months;
    public final ReferralActivity activity;
    public final EditText emailInput;

    public final AlertDialog dialog;

    /**
     * hostActivity supplies the context and theme. activity is the one whose claim button and
     * month view the click listener updates. Both are ReferralActivity and may be the same object.
     */
    public ReferralDialog(ReferralActivity hostActivity, ReferralActivity activity, int months) {
        super(hostActivity);

        this.months = months;
        this.activity = activity;

        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.CallazaDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.claim_free_premium_months_dialog, null);

        Button continueButton = view.findViewById(R.id.continue_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);
        this.emailInput = view.findViewById(R.id.email_input);

        // Code 0 is DEFAULT_KIND, the validating continue path; code 1 only closes the dialog.
        continueButton.setOnClickListener(new ReferralClickListener(this, 0));
        cancelButton.setOnClickListener(new ReferralClickListener(this, 1));

        builder.setView(view);
        dialog = builder.create();
        // Outside touches cannot close it, but back still can because setCancelable is not called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
