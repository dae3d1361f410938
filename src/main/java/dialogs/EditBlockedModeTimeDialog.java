/*
 * Asks for hours and minutes and saves their sum, in milliseconds, as the focus mode alarm time.
 * The constructor inflates the layout, wires Cancel and Continue to FocusTimeClickListener, and
 * shows an inner AlertDialog kept in dialog. FocusTimeClickListener parses the fields and calls
 * setAlarmTime. setAlarmTime rejects negatives, writes the value to the BlockingTimers singleton
 * and to preferences under "focus_mode_alarm_time", asks the activity to refresh its text, and
 * then dismisses.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.EditWhenToSetBackToBlockedModeActivity;

import app.config.BlockingTimers;
import app.core.Prefs;
import app.gate.AppUtils;

public final class EditBlockedModeTimeDialog extends AlertDialog {
    public final AlertDialog dialog;
    public final EditText hoursInput;
    public final EditText minutesInput;
    public final EditWhenToSetBackToBlockedModeActivity activity;

    public EditBlockedModeTimeDialog(EditWhenToSetBackToBlockedModeActivity editWhenToSetBackToBlockedModeActivity) {
        super(editWhenToSetBackToBlockedModeActivity);
        this.activity = editWhenToSetBackToBlockedModeActivity;
        int layout = R.layout.edit_time_to_set_back_blocked_mode_dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.CallazaDialogTheme);
        
        android.view.LayoutInflater inflater = this.activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(layout, null);

        Button cancelButton = (Button) dialogLayout.findViewById(R.id.cancelButtonEditTime);
        Button continueButton = (Button) dialogLayout.findViewById(R.id.continueButtonEditTime);
        this.minutesInput = (EditText) dialogLayout.findViewById(R.id.minutes);
        this.hoursInput = (EditText) dialogLayout.findViewById(R.id.hours);

        // Mode 1 parses and saves the input; mode 0 only dismisses.
        continueButton.setOnClickListener(new FocusTimeClickListener(this, 1));
        cancelButton.setOnClickListener(new FocusTimeClickListener(this, 0));
        builder.setView(dialogLayout);
        this.dialog = builder.create();
        // DismissListener code 2 marks this dialog type.
        this.dialog.setOnDismissListener(new DismissListener(this, 2));
        this.dialog.show();
    }

    /**
     * Both arguments are already in milliseconds. For example, 1 h and 30 min arrive as 3600000
     * and 1800000 and store 5400000. If either value is negative, a toast is shown and the dialog
     * stays open.
     */
    public final void setAlarmTime(long hoursInMs, long minutesInMs) {
        EditWhenToSetBackToBlockedModeActivity activity = this.activity;
        if (minutesInMs < 0 || hoursInMs < 0) {
            AppUtils.showToast(0, getContext(), activity.getString(R.string.error_negative_numbers_incorrect));
            return;
        }
        long alarmTime = hoursInMs + minutesInMs;
        BlockingTimers timers = BlockingTimers.getInstance(getContext());
        Context context = getContext();
        // The in-memory singleton and the saved preference are written together, so both hold the
        // same value.
        timers.focusModeAlarmTime = alarmTime;
        Prefs.saveLong(alarmTime, context, "focus_mode_alarm_time");
        // The refresh runs before dismiss, so the activity already shows the new time when the
        // dialog closes.
        activity.updateSetBackText();
        Dialog dialog = this.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
