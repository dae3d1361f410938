package com.callaza.beta.activities;

import app.callbacks.AskDeviceAdminClickListener;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;

import app.listeners.BaseSettingsActivity;
import app.listeners.NotificationPermissionManager;

/**
 * Asks the user to enable device admin for MyDeviceAdminReceiver. Back is ignored, so the user
 * must pick one of the two buttons.
 */
public class AskDeviceAdminActivity extends BaseSettingsActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ask_device_admin_activity);
        Button enableDeviceAdminButton = this.findViewById(R.id.button_enable_device_admin);
        Button maybeLaterButton = findViewById(R.id.button_maybe_later);
        enableDeviceAdminButton.setOnClickListener(new AskDeviceAdminClickListener(this, 0));
        maybeLaterButton.setOnClickListener(new AskDeviceAdminClickListener(this, 1));
        NotificationPermissionManager.getInstance().getClass();
        // "device_policy" is the platform's device policy service name.
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.getSystemService("device_policy");
        ComponentName componentName = new ComponentName(this, MyDeviceAdminReceiver.class);
        boolean deviceAdminEnabled = devicePolicyManager.isAdminActive(componentName);
        // When admin is already active, MainActivity is started. This activity does not finish
        // itself here.
        if (deviceAdminEnabled) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            this.startActivity(mainActivityIntent);
        }

    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onResume() {
        // Checked again on resume so that returning from the system admin prompt moves on once
        // admin is granted.
        super.onResume();
        NotificationPermissionManager.getInstance().getClass();
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.getSystemService("device_policy");
        ComponentName componentName = new ComponentName(this, MyDeviceAdminReceiver.class);
        boolean deviceAdminEnabled = devicePolicyManager.isAdminActive(componentName);
        if (deviceAdminEnabled) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            this.startActivity(mainActivityIntent);
        }

    }
}
