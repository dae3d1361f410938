package runnables;

import android.content.Intent;

import com.callaza.beta.activities.onboarding.family.DeviceRegisteredActivity;
import com.callaza.beta.activities.onboarding.family.RegisterDeviceWithChildAccountActivity;

/**
 * Runs once a screen's request is done, picked by kind. 11 (RegisterDeviceWithChildAccountActivity):
 * the device is registered under the given name, so the confirmation screen opens.
 */
public final class DeviceNameRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final String deviceName;

    public DeviceNameRunnable(Object target, int kind, String deviceName) {
        this.target = target;
        this.kind = kind;
        this.deviceName = deviceName;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                RegisterDeviceWithChildAccountActivity activity = (RegisterDeviceWithChildAccountActivity) target;
                Intent intent = new Intent(activity, DeviceRegisteredActivity.class);
                intent.putExtra("device_name_extra", deviceName);
                activity.startActivity(intent);
                return;
            }
            default:
        }
    }
}
