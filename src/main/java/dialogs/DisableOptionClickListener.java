/*
 * Handles the three buttons of the disable dialog. Kind 0 reports DISABLE_FOR_TODAY, kind 1
 * reports DISABLE_FULLY, and any other kind reports nothing. Every branch then dismisses the
 * dialog.
 */
package dialogs;

import android.view.View;

public final class DisableOptionClickListener implements View.OnClickListener {
    public final ScheduleDisableDialog dialog;

    public DisableOptionClickListener(ScheduleDisableDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The cast assumes the dialog was built with a DisableListener. A null listener
                // skips the report, but the dialog is still dismissed.
                DisableListener listener = (DisableListener) this.dialog.listener;
                if (listener != null) {
                    listener.onModeSelected(DisableMode.DISABLE_FOR_TODAY);
                }
                this.dialog.dismiss();
                break;
            }
            case 1: {
                DisableListener listener = (DisableListener) this.dialog.listener;
                if (listener != null) {
                    listener.onModeSelected(DisableMode.DISABLE_FULLY);
                }
                this.dialog.dismiss();
                break;
            }
            default:
                dialog.dismiss();
        }
    }
}
