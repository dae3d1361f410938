/*
 * Shows the device admin step of family setup and completes the setup once the platform reports
 * MyDeviceAdminReceiver as an active device admin. The button goes to an ActionClickListener with
 * index 6. The check in onResume then enables family mode in FamilyConfig, shows a short toast and
 * leaves the screen.
 */
package com.callaza.beta.activities.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.callaza.beta.R;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;

import app.config.FamilyConfig;
import app.gate.AppUtils;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;

public class CallazaFamilySetup2Activity extends BaseSettingsActivity {

    /*
     * Second setup step: activating the device admin rights,
     * after the admin email was entered in CallazaFamilySetup1Activity.
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_family_setup_2_activity);

        setHeader(getString(R.string.callaza_family_setup), false);

        Button enableDeviceAdminButton = findViewById(R.id.button_enable_device_admin);

        enableDeviceAdminButton.setOnClickListener(new ActionClickListener(this, 6));

    }

    @Override
    public final void onResume() {
        // This check runs on every resume, including the first one after onCreate, so if the admin
        // is already active, this step finishes as soon as the screen opens.
        super.onResume();

        /*
         * Once device admin is active, enable the family mode and leave the setup
         */
        if (((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE))
                .isAdminActive(new ComponentName(this, MyDeviceAdminReceiver.class))) {
            FamilyConfig.getInstance(this).setParentalControlEnabled(this,true, true);
            AppUtils.showToast(Toast.LENGTH_SHORT, this, getString(R.string.callaza_family_is_now_enabled));
            getOnBackPressedDispatcher().onBackPressed();
            finish();
        }
    }

}
