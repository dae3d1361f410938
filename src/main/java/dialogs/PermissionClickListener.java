/*
 * Handles the accept and decline buttons of the permission prompt. Index 0 calls onAccept, any
 * other index calls onDecline, and both then close the prompt through dismissSafely.
 */
package dialogs;

import android.view.View;

import permissions.PermissionResultCallback;

public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;

    public final PromptDialog dialog;
    public final PermissionResultCallback listener;

    public PermissionClickListener(PromptDialog dialog, PermissionResultCallback listener, int i) {
        kind = i;
        this.dialog = dialog;
        this.listener = listener;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case PromptDialog.DEFAULT_INDEX: {
                // The callback runs before the dialog is closed, so it is called while the prompt
                // is still on screen.
                this.listener.onAccept();
                this.dialog.dismissSafely();
                break;
            }

            default: {
                this.listener.onDecline();
                this.dialog.dismissSafely();
            }

        }
    }
}
