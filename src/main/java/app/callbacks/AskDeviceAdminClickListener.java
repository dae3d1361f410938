/*
 * Click handler shared by two buttons of the device-admin prompt, told apart by kind. Kind 0
 * builds a ScheduleDisableDialog. Any other kind asks for confirmation first. Confirming runs
 * DialogClickListener action 0, which sets the dont_ask_device_admin flag and opens MainActivity.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.AskDeviceAdminActivity;

import app.glue.DispatchHolder;
import dialogs.ScheduleDisableDialog;

public final class AskDeviceAdminClickListener implements View.OnClickListener {
    public final int kind;
    public final AskDeviceAdminActivity activity;

    public AskDeviceAdminClickListener(AskDeviceAdminActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AskDeviceAdminActivity activity = this.activity;

        switch (kind) {
            case 0:
                activity.getClass();

                new ScheduleDisableDialog(activity, new DispatchHolder(activity, 26));
                break;
            default:
                activity.getClass();

                // Cancel has no listener, so it only dismisses the dialog, and the user stays on
                // this screen with no flag written.
                new AlertDialog.Builder(activity, R.style.CallazaDefaultDialogTheme)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.are_you_sure)
                        .setMessage(R.string.device_admin_dialog_are_you_sure_continue_explanation)
                        .setPositiveButton(
                                activity.getString(R.string.continue_now),
                                new DialogClickListener(activity, 0)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }
    }
}
