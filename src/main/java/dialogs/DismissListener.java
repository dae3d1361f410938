/*
 * Dismiss handler whose kind decides how the held dialog is cast and closed. Kind 0 calls
 * dismissSafely on an EditBarrierDialog, kind 1 hides the keyboard and closes an
 * EditReminderTimeDialog's inner dialog, and any other kind does the same for an
 * EditBlockedModeTimeDialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public final AlertDialog dialog;

    public DismissListener(AlertDialog dialog, int i) {
        kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:

                ((EditBarrierDialog) dialog).dismissSafely();
                break;
            case 1:
                EditReminderTimeDialog editReminderTimeDialog = (EditReminderTimeDialog) dialog;
                if (editReminderTimeDialog.dialog.getWindow() != null) {
                    // Soft input mode 2 is SOFT_INPUT_STATE_HIDDEN, which asks for the keyboard to
                    // be hidden as this window goes away.
                    editReminderTimeDialog.dialog.getWindow().setSoftInputMode(2);
                }
                if (editReminderTimeDialog.dialog != null)
                    editReminderTimeDialog.dialog.dismiss();
                break;
            default:
                EditBlockedModeTimeDialog editBlockedModeTimeDialog = (EditBlockedModeTimeDialog) dialog;
                if (editBlockedModeTimeDialog.dialog.getWindow() != null) {
                    editBlockedModeTimeDialog.dialog.getWindow().setSoftInputMode(2);
                }
                if (editBlockedModeTimeDialog.dialog != null)
                    editBlockedModeTimeDialog.dialog.dismiss();
        }
    }
}
