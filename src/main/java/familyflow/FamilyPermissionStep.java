package familyflow;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.family.FamilyPermissionActivity;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;

import app.core.Prefs;
import app.listeners.NotificationPermissionManager;

/**
 * The permissions the child's device needs, asked one at a time in this order (the battery step
 * has a screen of its own). A step is done when granted; the notification step may be skipped.
 */
public enum FamilyPermissionStep {
    USAGE_ACCESS(R.string.family_permission_usage_header, R.string.family_permission_usage_description, R.drawable.ic_stats, false),
    OVERLAY(R.string.family_permission_overlay_header, R.string.family_permission_overlay_description, R.drawable.ic_block, false),
    DEVICE_ADMIN(R.string.family_permission_device_admin_header, R.string.family_permission_device_admin_description, R.drawable.ic_security_white, false),
    NOTIFICATION_ACCESS(R.string.family_permission_notifications_header, R.string.family_permission_notifications_description, R.drawable.ic_notification, true),
    BATTERY_OPTIMIZATION(R.string.family_permission_battery_header, R.string.family_permission_battery_description, R.drawable.ic_battery, false),
    ALL_PERMISSIONS_GRANTED(0, 0, 0, false);

    /** Set by the battery screen once the parent is done there. */
    public static final String BATTERY_SETUP_COMPLETE = "family_battery_setup_complete";

    private final int header;
    private final int description;
    private final int iconRes;
    private final boolean skippable;

    FamilyPermissionStep(int header, int description, int iconRes, boolean skippable) {
        this.header = header;
        this.description = description;
        this.iconRes = iconRes;
        this.skippable = skippable;
    }

    /** The first step not done yet, or ALL_PERMISSIONS_GRANTED. */
    public static FamilyPermissionStep getCurrentStep(Context context) {
        for (FamilyPermissionStep step : values()) {
            if (step == ALL_PERMISSIONS_GRANTED || !step.isDone(context)) {
                return step;
            }
        }
        return ALL_PERMISSIONS_GRANTED;
    }

    public boolean isDone(Context context) {
        switch (this) {
            case USAGE_ACCESS:
                return NotificationPermissionManager.hasUsageStatsAccess(context);
            case OVERLAY:
                return Settings.canDrawOverlays(context);
            case DEVICE_ADMIN:
                return ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                        .isAdminActive(new ComponentName(context, MyDeviceAdminReceiver.class));
            case NOTIFICATION_ACCESS:
                return NotificationPermissionManager.isNotificationListenerEnabled(context)
                        || Prefs.getBoolean(context, skippedKey());
            case BATTERY_OPTIMIZATION:
                return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName())
                        || Prefs.getBoolean(context, BATTERY_SETUP_COMPLETE);
            default:
                return true;
        }
    }

    /** Opens the system screen where this permission is granted. */
    public void request(FamilyPermissionActivity activity) {
        switch (this) {
            case USAGE_ACCESS:
                NotificationPermissionManager.requestUsageAccess(activity);
                return;
            case OVERLAY:
                NotificationPermissionManager.getInstance().requestOverlayPermission(activity);
                return;
            case DEVICE_ADMIN:
                NotificationPermissionManager.requestDeviceAdmin(activity);
                return;
            case NOTIFICATION_ACCESS:
                NotificationPermissionManager.requestNotificationAccess(activity);
                return;
            default:
        }
    }

    /** "Don't grant": a skippable step counts as done from now on. */
    public void skip(Context context) {
        if (skippable) {
            Prefs.putBoolean(skippedKey(), true, context);
        }
    }

    private String skippedKey() {
        return "family_permission_skipped_" + name();
    }

    public String getHeader(Context context) {
        return context.getString(header);
    }

    public String getDescription(Context context) {
        return context.getString(description);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getButtonText(Context context) {
        return context.getString(R.string.grant_permission);
    }

    public boolean showDontGrantButton() {
        return skippable;
    }
}
