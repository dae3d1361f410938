package app.util;

import android.app.AppOpsManager;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.NotificationPermissionManager;

/**
 * Watches the usage-access app op; once it is granted it stops watching and brings the user back
 * from the system settings to the screen that comes next.
 */
public final class UsageAccessListener implements AppOpsManager.OnOpChangedListener {
    public final NotificationPermissionManager manager;
    public final AppOpsManager appOps;
    public final AppCompatActivity activity;

    public UsageAccessListener(NotificationPermissionManager manager, AppOpsManager appOps, AppCompatActivity activity) {
        this.manager = manager;
        this.appOps = appOps;
        this.activity = activity;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        if (NotificationPermissionManager.hasUsageStatsAccess(this.activity)) {
            this.appOps.stopWatchingMode(this);
            NotificationPermissionManager.openPermissionActivity(this.manager, this.activity);
        }
    }
}
