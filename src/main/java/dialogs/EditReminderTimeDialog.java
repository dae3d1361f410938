/*
 * Shows a dialog with a single minutes field for the distraction reminder interval. The layout is
 * inflated with the activity's inflater. Cancel and OK get ReminderTimeClickListener with modes 0
 * and 1, and the inner AlertDialog in dialog is shown at once. ReminderTimeClickListener does all
 * parsing, range checks and saving. DismissListener gets code 1.
 */
package dialogs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.DistractionReminderActivity;

public final class EditReminderTimeDialog extends AlertDialog {
    public final android.app.AlertDialog dialog;
    public final android.widget.EditText minutesInput;
    public final com.callaza.beta.activities.settings.DistractionReminderActivity activity;

    public EditReminderTimeDialog(DistractionReminderActivity distractionReminderActivity) {
        super(distractionReminderActivity);
        this.activity = distractionReminderActivity;
        int layout = R.layout.edit_time_for_reminder_dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.CallazaDialogTheme);

        android.view.LayoutInflater inflater = this.activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(layout, null);

        Button cancelButton = (Button) dialogLayout.findViewById(R.id.cancelButtonEditTime);
        Button okayButton = (Button) dialogLayout.findViewById(R.id.continueButtonEditTime);
        // This field is read only by ReminderTimeClickListener on OK; nothing in this class reads
        // it.
        this.minutesInput = (android.widget.EditText) dialogLayout.findViewById(R.id.minutes);

        cancelButton.setOnClickListener(new ReminderTimeClickListener(this, 0));
        okayButton.setOnClickListener(new ReminderTimeClickListener(this, 1));
        builder.setView(dialogLayout);
        this.dialog = builder.create();
        this.dialog.setOnDismissListener(new DismissListener(this, 1));
        this.dialog.show();
    }
}
