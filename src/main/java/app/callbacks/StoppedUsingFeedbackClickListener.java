/*
 * Handles the submit button (action 0) and the skip button (any other action) of the stopped-using
 * survey. Submit requires a selected option; it then sends it, shows a thank-you toast, marks the
 * survey shown and opens MainActivity. Skip sends only when something is selected, and it always
 * marks the survey shown and opens MainActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.core.Prefs;
import app.gate.AppUtils;

import com.callaza.beta.R;
import com.callaza.beta.activities.AskForStoppedUsingFeedbackActivity;
import com.callaza.beta.activities.MainActivity;

public final class StoppedUsingFeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final AskForStoppedUsingFeedbackActivity activity;

    public StoppedUsingFeedbackClickListener(AskForStoppedUsingFeedbackActivity activity,
                                                       int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AskForStoppedUsingFeedbackActivity activity = this.activity;

        switch (action) {
            case 0:
                if(activity.isOptionSelected()) {
                    activity.sendFeedback();

                    AppUtils.showToast(0, activity, activity.getString(R.string.thank_you));

                    Prefs.putBoolean("ask_for_stopped_using_feedback_shown", true, activity);

                    Intent intent = new Intent(activity, MainActivity.class);

                    activity.startActivity(intent);
                } else {
                    // With no option chosen, nothing is stored or sent and the screen stays open,
                    // so the user must choose or skip.
                    AppUtils.showToast(0, activity,
                            activity.getString(R.string.please_select_one_of_the_options));
                }
                break;
            default:
                if(activity.isOptionSelected()) {
                    activity.sendFeedback();
                }

                // Set whether or not feedback went out, so skipping still counts as having seen
                // the survey.
                Prefs.putBoolean("ask_for_stopped_using_feedback_shown", true, activity);

                Intent intent = new Intent(activity, MainActivity.class);

                activity.startActivity(intent);
                break;
        }
    }
}
