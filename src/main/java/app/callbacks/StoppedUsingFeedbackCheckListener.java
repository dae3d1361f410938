/*
 * Makes the three reason radios of the stopped-using survey mutually exclusive by hand. Kind 0
 * clears the don't-need and other radios, kind 1 clears the didn't-work and don't-need radios, and
 * any other kind clears the didn't-work and other radios. Kinds 0 and 1 also show or hide a text
 * field and focus it when checked.
 */
package app.callbacks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.callaza.beta.activities.AskForStoppedUsingFeedbackActivity;

public final class StoppedUsingFeedbackCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AskForStoppedUsingFeedbackActivity activity;

    public StoppedUsingFeedbackCheckListener(AskForStoppedUsingFeedbackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final AskForStoppedUsingFeedbackActivity activity = this.activity;

        switch (kind) {
            case 0:
                if(isChecked) {
                    RadioButton dontNeedAnymore = activity.dontNeedRadio;
                    dontNeedAnymore.setChecked(false);

                    dontNeedAnymore = activity.otherRadio;
                    dontNeedAnymore.setChecked(false);

                    EditText explanation = activity.didntWorkAsExpectedInput;
                    explanation.requestFocus();
                }

                // Visibility follows isChecked on every change, so unchecking, including when
                // another radio clears this one, hides the field again.
                int maybeGone = isChecked ? View.VISIBLE : View.GONE;
                
                activity.didntWorkAsExpectedInput.setVisibility(maybeGone);
                break;
            case 1:
                if(isChecked) {
                    RadioButton explanation = activity.didntWorkAsExpectedRadio;
                    explanation.setChecked(false);

                    explanation = activity.dontNeedRadio;
                    explanation.setChecked(false);

                    activity.otherInput.requestFocus();
                }

                EditText edit = activity.otherInput;

                // Same rule for the other-reason field: shown while checked, gone otherwise.
                int visibility = isChecked ? View.VISIBLE : View.GONE;

                edit.setVisibility(visibility);
                break;
            default:
                if(isChecked) {
                    RadioButton dontNeedAnymore = activity.didntWorkAsExpectedRadio;
                    dontNeedAnymore.setChecked(false);

                    dontNeedAnymore = activity.otherRadio;
                    dontNeedAnymore.setChecked(false);
                } else {
                    // Unchecking needs no change here, since this kind has no text field.
                    activity.getClass();
                }
                break;
        }
    }
}
