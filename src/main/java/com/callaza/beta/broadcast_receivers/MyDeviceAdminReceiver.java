/*
 * Device-admin callbacks that keep the admin state in step. Each callback shows a toast, then sets
 * AppConfig.deviceAdmin and the stored "DEVICE_ADMIN" preference to the same value, and sets
 * Prefs.cache to null. Enabling and disabling mirror each other with opposite values.
 */
package com.callaza.beta.broadcast_receivers;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.callaza.beta.R;

import app.core.Prefs;

import app.config.AppConfig;

import app.gate.AppUtils;

public class MyDeviceAdminReceiver extends DeviceAdminReceiver {
    @Override
    public void onEnabled(Context context, Intent intent) {
        Log.d("MyDeviceAdminReceiver", "Device admin enabled");
        AppUtils.showToast(1, context, context.getString(R.string.device_admin_enabled));
        AppConfig.getInstance(context).deviceAdmin = true;
        Prefs.putBoolean("DEVICE_ADMIN", true, context);
        Prefs.cache = null;
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Log.d("MyDeviceAdminReceiver", "Device admin disabled");
        AppUtils.showToast(1, context, context.getString(R.string.device_admin_disabled));
        AppConfig.getInstance(context).deviceAdmin = false;
        Prefs.putBoolean("DEVICE_ADMIN", false, context);
        Prefs.cache = null;
    }
}
