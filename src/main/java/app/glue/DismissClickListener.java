package app.glue;

import android.app.Dialog;
import android.view.View;

import app.listeners.NotificationPermissionManager;

/**
 * Cancel button of the notification-access dialog: closes it (kind 7).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final NotificationPermissionManager manager;
    public final int kind;

    public DismissClickListener(NotificationPermissionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = NotificationPermissionManager.dialog;
        if (dialog != null) {
            // The window may already be gone; then there is nothing to close.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
