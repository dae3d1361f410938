package app.tasks;

import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.NotificationPermissionManager;

/**
 * Runs one of several small deferred actions; {@code kind} selects which one,
 * and the three object slots hold that action's inputs.
 */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Slots keep the caller's order: target, argument, extra. Which slot each action reads is
     * fixed per kind in run().
     */
    public DispatchTask(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * This overload rotates the slots: the first parameter goes to argument, the second to extra
     * and the third to target, so callers must pass values in that rotated order.
     */
    public DispatchTask(Object target, Object argument, Object extra, int kind, int extraIndex) {
        this.kind = kind;
        this.argument = target;
        this.extra = argument;
        this.target = extra;
    }

    @Override
    public final void run() {
        // Each kind reads its own fixed mix of target, argument and extra; a task built with the
        // wrong slot order fails with a ClassCastException here.
        switch (kind) {
            default: {
                AppCompatActivity activity = (AppCompatActivity) argument;
                // Polling stops once the activity is null or destroyed, so a finished activity
                // does not keep the loop alive.
                if (activity != null && !activity.isDestroyed()) {
                    NotificationPermissionManager mgr = (NotificationPermissionManager) target;
                    mgr.getClass();
                    if (android.provider.Settings.canDrawOverlays(activity)) {
                        android.util.Log.d("UserPermissions", "Overlay permission granted");
                        // The pending request is cleared before the grant callback so the callback
                        // sees no outstanding request.
                        mgr.pendingRequest = null;
                        NotificationPermissionManager.onOverlayGranted(mgr, activity);
                    } else {
                        // Poll again until the overlay permission has been granted.
                        ((Handler) extra).postDelayed(this, 200L);
                    }
                }
                return;
            }
        }
    }

}
