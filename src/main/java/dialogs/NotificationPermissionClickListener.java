/*
 * Handles the two buttons of a notification permission prompt owned by NotificationPermissionHost.
 * Mode 0 asks NotificationPermissionManager to request the permission from the host activity, then
 * closes the static permissionDialog. Any other mode opens an "are you sure" alert on the host.
 * Its OK goes to PermissionGrantListener with code 2, and its Cancel uses NoOpDialogListener.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.callaza.beta.R;

import app.async.NotificationPermissionHost;
import app.adapters.NoOpDialogListener;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.NotificationPermissionManager;
import app.callaza.tasks.PermissionGrantListener;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final NotificationPermissionHost owner;

    public NotificationPermissionClickListener(NotificationPermissionHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NotificationPermissionHost owner = this.owner;
        switch (mode) {
            case 0:
                // getClass throws NullPointerException if owner is null and has no other effect.
                owner.getClass();
                NotificationPermissionManager.getInstance().getClass();
                // The host must be an AppCompatActivity or this cast fails.
                NotificationPermissionManager.requestPermission((AppCompatActivity) owner.host);
                // The dialog is read from a static field, not from owner, so it is whatever dialog
                // that field holds at the time of the click.
                Dialog dialog = NotificationPermissionHost.permissionDialog;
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
                owner.getClass();
                // The confirmation is a new AlertDialog on the host activity; permissionDialog is
                // not dismissed on this path.
                new AlertDialog.Builder((AppCompatActivity) owner.host, R.style.CallazaDefaultDialogTheme).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.are_you_sure).setMessage(R.string.explanation_notification_permission_not_being_given).setPositiveButton(((AppCompatActivity) owner.host).getString(android.R.string.ok), new PermissionGrantListener(owner, 2)).setNegativeButton(android.R.string.cancel, new NoOpDialogListener(1)).show();
                return;
        }
    }
}
