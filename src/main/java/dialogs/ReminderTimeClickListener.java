/*
 * Handles Cancel and OK for EditReminderTimeDialog by mode. Mode 0 closes the dialog; any other
 * value validates the minutes field and saves it. A valid entry is converted to milliseconds and
 * written to the AppConfig singleton and to preferences under "reminder_time". It is then
 * formatted by DateFormatter into the activity's reminderIntervalView, and the dialog is
 * dismissed. Every rejected entry shows a toast and leaves the dialog open.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.DistractionReminderActivity;

import app.core.Prefs;
import app.config.AppConfig;
import formatting.DateFormatter;
import app.gate.AppUtils;

public final class ReminderTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final EditReminderTimeDialog owner;

    public ReminderTimeClickListener(EditReminderTimeDialog holder, int mode) {
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        EditReminderTimeDialog owner = this.owner;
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
                DistractionReminderActivity activity = owner.activity;
                String minutesText = owner.minutesInput.getText().toString();
                AlertDialog dialog2;
                try {
                    if (minutesText.length() <= 0) {
                        AppUtils.showToast(0, owner.getContext(), activity.getString(R.string.fill_in_amount_of_minutes));
                        return;
                    }
                    // Example: "45" gives 2700000. Negative values are rejected, and so is
                    // anything above 3600000, which is more than 60 minutes. Exactly 60 minutes
                    // and 0 both pass.
                    long minutesToSet = Long.parseLong(minutesText) * 60000L;
                    if (minutesToSet < 0) {
                        AppUtils.showToast(0, owner.getContext(), activity.getString(R.string.error_negative_numbers_incorrect));
                        return;
                    }
                    if (minutesToSet > 3600000L) {
                        AppUtils.showToast(0, owner.getContext(), activity.getString(R.string.error_reminder_time_maximum));
                        return;
                    }
                    AppConfig appConfig = AppConfig.getInstance(activity);
                    Context context = owner.getContext();
                    appConfig.reminderTime = minutesToSet;
                    Prefs.saveLong(minutesToSet, context, "reminder_time");
                    // The label is built from the value read back out of AppConfig, so it shows
                    // what the singleton now holds.
                    String reminderIntervalString = DateFormatter.formatMillis(AppConfig.getInstance(activity).reminderTime, activity);
                    activity.reminderIntervalView.setText(reminderIntervalString);
                    // dialog2 is assigned inside the try, so the dismiss below runs outside the
                    // NumberFormatException handler and has its own IllegalArgumentException
                    // catch.
                    dialog2 = owner.dialog;
                    if (dialog2 == null) {
                        return;
                    }
                } catch (NumberFormatException ignored) {
                    Context context = owner.getContext();
                    AppUtils.showToast(0, context, activity.getString(R.string.something_went_wrong_check_input));
                    return;
                }
                try {
                    dialog2.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
        }
    }
}
