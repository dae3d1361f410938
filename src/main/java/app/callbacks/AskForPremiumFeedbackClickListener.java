/*
 * Handles the submit button (action 0) and the skip button (any other action) of the
 * premium-feedback screen. Submit requires a selected option; it then sends the feedback, marks
 * the prompt shown, opens MainActivity and shows a thank-you toast. Skip sends only if something
 * was selected, then marks the prompt shown and leaves without a toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.core.Prefs;
import app.gate.AppUtils;

import com.callaza.beta.R;
import com.callaza.beta.activities.AskForPremiumFeedbackActivity;
import com.callaza.beta.activities.MainActivity;

public final class AskForPremiumFeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final AskForPremiumFeedbackActivity activity;

    public AskForPremiumFeedbackClickListener(AskForPremiumFeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AskForPremiumFeedbackActivity activity = this.activity;

        switch (action) {
            case 0:
                if(activity.isOptionSelected()) {
                    activity.sendFeedback();

                    // The flag is stored before navigating, so the prompt counts as shown as soon
                    // as feedback has gone out.
                    Prefs.putBoolean("ask_for_premium_feedback_shown", true, activity);

                    Intent intent = new Intent(activity, MainActivity.class);

                    activity.startActivity(intent);

                    AppUtils.showToast(0, activity, activity.getString(R.string.thank_you));
                } else {
                    // With nothing selected, nothing is sent or stored and the screen stays open,
                    // so the prompt can still appear again.
                    AppUtils.showToast(0, activity,
                            activity.getString(R.string.please_select_one_of_the_options));
                }
                break;
            default:
                if(activity.isOptionSelected()) {
                    activity.sendFeedback();
                }

                Prefs.putBoolean("ask_for_premium_feedback_shown", true, activity);

                Intent intent = new Intent(activity, MainActivity.class);

                activity.startActivity(intent);
                break;
        }
    }
}
