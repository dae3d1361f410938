package app.callaza.tasks;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.async.NotificationPermissionHost;
import app.config.AppConfig;
import app.core.Prefs;

/**
 * OK on "are you sure?" after the notification permission was refused (mode 2): the permission is
 * not asked for again and the permission dialog closes.
 */
public final class PermissionGrantListener implements DialogInterface.OnClickListener {
    public final NotificationPermissionHost owner;
    public final int mode;

    public PermissionGrantListener(NotificationPermissionHost owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppCompatActivity activity = (AppCompatActivity) this.owner.host;
        AppConfig.getInstance(activity).permissionAsked = true;
        Prefs.putBoolean("permission_asked", true, activity);
        Dialog permissionDialog = NotificationPermissionHost.permissionDialog;
        if (permissionDialog != null) {
            // The window may already be gone; then there is nothing to close.
            try {
                permissionDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
