package checks;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;
import com.callaza.beta.model.User;

import app.core.ApiClient;
import app.listeners.UnlockResponseCallback;

/**
 * Checks on arguments and device state, the barrier names sent to analytics, and the first
 * upload of the schedule backup.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** Throws a NullPointerException naming the argument when it is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** The analytics name of a barrier type (ids as in BarrierManager). */
    public static String getBarrierName(int barrierType) {
        switch (barrierType) {
            case 0:
                return "Shake";
            case 2:
                return "QR code";
            case 3:
                return "Tap pattern";
            case 4:
                return "Scroll";
            case 5:
                return "Random";
            case 6:
                return "Callaza Tag";
            case 7:
                return "Charging";
            case 8:
                return "Walk";
            default:
                return "Unknown";
        }
    }

    /** True when the app's device admin (MyDeviceAdminReceiver) is active. */
    public static boolean hasEnoughDeviceAdmins(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return manager != null && manager.isAdminActive(new ComponentName(context, MyDeviceAdminReceiver.class));
    }

    /** True while the device is plugged in (AC, USB or wireless). */
    public static boolean isPowered(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * First upload of the schedules (POST /schedule-backup {schedules_json}); a success marks
     * "schedules_backup_saved_to_server". Nothing is sent without a user.
     */
    public static void backupSchedules(Context context, User user, String schedulesJson) {
        if (user == null) {
            return;
        }
        Log.d("ScheduleBackupServer", "Saving schedules backup on server: " + schedulesJson);
        ApiClient.sendRequest(1, "https://api.backend.example/api/v1/schedule-backup", new String[]{"schedules_json"},
                new Object[]{schedulesJson}, context, false, "ScheduleBackupServer", true, null,
                new UnlockResponseCallback(context, 2));
    }
}
