/*
 * Handles the two buttons of EditBlockedModeTimeDialog, chosen by mode. Mode 0 closes the dialog.
 * Any other value reads the hours and minutes fields, converts them to milliseconds and passes
 * them to the dialog's setAlarmTime. Empty minutes stop with a toast, and text that does not parse
 * as a long shows a generic error toast; in both cases the dialog stays open.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.callaza.beta.R;

import app.gate.AppUtils;

public final class FocusTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final EditBlockedModeTimeDialog owner;

    public FocusTimeClickListener(EditBlockedModeTimeDialog holder, int mode) {
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        EditBlockedModeTimeDialog owner = this.owner;
        // Any mode other than 0 takes the save path.
        switch (mode) {
            case 0:
                Dialog dialog = owner.dialog;
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                        return;
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                }
                return;
            default:
                com.callaza.beta.activities.settings.EditWhenToSetBackToBlockedModeActivity activity = owner.activity;
                String minutesText = owner.minutesInput.getText().toString();
                String hoursText = owner.hoursInput.getText().toString();
                try {
                    // Minutes are required even when hours are filled. For example, hours "2" with
                    // minutes empty gives the fill-in toast, not a two-hour time.
                    if (minutesText.length() <= 0 || hoursText.length() <= 0) {
                        if (minutesText.length() == 0) {
                            AppUtils.showToast(0, owner.getContext(), activity.getString(R.string.fill_in_amount_of_minutes));
                            return;
                        } else {
                            // Empty hours field counts as zero hours
                            long minutesInMs = Long.parseLong(minutesText) * 60000L;
                            owner.setAlarmTime(0L, minutesInMs);
                            return;
                        }
                    }
                    // Hours become milliseconds here: 2 gives 2 * 60000 * 60 = 7200000. Negative
                    // text parses without error and is rejected later in setAlarmTime.
                    long hoursInMs = Long.parseLong(hoursText) * 60000L * 60;
                    long minutesInMs = Long.parseLong(minutesText) * 60000L;
                    owner.setAlarmTime(hoursInMs, minutesInMs);
                } catch (NumberFormatException ignored) {
                    Context context = owner.getContext();
                    AppUtils.showToast(0, context, activity.getString(R.string.something_went_wrong_check_input));
                }
                return;
        }
    }
}
