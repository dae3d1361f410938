/*
 * Handles the two buttons of the device-admin confirmation dialog. Kind 0 asks
 * NotificationPermissionManager to enable device admin for the activity held by the dialog's
 * DispatchHolder and then closes the dialog; any other kind only closes it. An
 * IllegalArgumentException from dismiss is caught and ignored.
 */
package dialogs;

import android.view.View;

import com.callaza.beta.activities.AskDeviceAdminActivity;

import app.glue.DispatchHolder;
import app.listeners.NotificationPermissionManager;

public final class DeviceAdminClickListener implements View.OnClickListener {
    public final ScheduleDisableDialog dialog;
    public final int kind;

    public DeviceAdminClickListener(ScheduleDisableDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The casts hold only for a dialog built with the DispatchHolder constructor,
                // whose target must be an AskDeviceAdminActivity.
                NotificationPermissionManager.getInstance().enableDeviceAdmin((AskDeviceAdminActivity) ((DispatchHolder) this.dialog.listener).target);
                if (dialog.dialog != null) {
                    try {
                        dialog.dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }
                break;
            default:
                if (dialog.dialog != null) {
                    try {
                        dialog.dialog.dismiss();
                    } catch (IllegalArgumentException e) {

                    }
                }

        }
    }
}
