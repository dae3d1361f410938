/*
 * Shows the family-mode settings screen, switching between an enabled panel and a disabled panel
 * according to FamilyConfig.parentalControlEnabled, and shows the stored admin email. onCreate
 * looks up the views, sets the panels once, and hands each control to a CallazaFamilyClickListener
 * or CheckedChangeHandler built with this activity and an index. onResume reads FamilyConfig
 * again, so a change made on another screen shows when the user comes back, such as family mode
 * being enabled in setup or the email being changed.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;

import app.config.FamilyConfig;
import app.gate.AppUtils;
import app.listeners.BaseSettingsActivity;
import app.listeners.CallazaFamilyClickListener;
import app.listeners.CheckedChangeHandler;

public class CallazaFamilyActivity extends BaseSettingsActivity {

    /**
     * Kept as fields because updateLayoutVisibility and onResume use them after onCreate has
     * returned.
     */
    public LinearLayout enabledLayout;
    public LinearLayout disabledLayout;
    public TextView adminEmailView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_family_activity);

        disabledLayout = findViewById(R.id.callaza_family_disabled_layout);
        enabledLayout = findViewById(R.id.callaza_family_enabled_layout);
        Button setupButton = findViewById(R.id.set_up_callaza_family_button);
        SwitchCompat enabledSwitch = findViewById(R.id.callaza_family_switch);
        TextView whatIsCallazaFamilyView = findViewById(R.id.what_is_callaza_family);
        adminEmailView = findViewById(R.id.family_admin_email);
        ImageButton editEmailButton = findViewById(R.id.edit_admin_email);
        TextView batteryOptimizationView = findViewById(R.id.battery_optimization_steps);
        TextView somethingIsntWorkingView = findViewById(R.id.something_isnt_working);

        updateLayoutVisibility();

        setupButton.setOnClickListener(new CallazaFamilyClickListener(this, 0));
        enabledSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, enabledSwitch, 0));
        whatIsCallazaFamilyView.setOnClickListener(new CallazaFamilyClickListener(this, 1));
        adminEmailView.setText(FamilyConfig.getInstance(this).adminEmail);
        editEmailButton.setOnClickListener(new CallazaFamilyClickListener(this, 2));
        // The battery steps link is hidden unless AppUtils.isOemRestrictive() returns true, but
        // its click listener below is attached in both cases.
        if (!AppUtils.isOemRestrictive()) {
            batteryOptimizationView.setVisibility(View.GONE);
        }
        batteryOptimizationView.setOnClickListener(new CallazaFamilyClickListener(this, 3));
        somethingIsntWorkingView.setOnClickListener(new CallazaFamilyClickListener(this, 4));

        setHeader(getString(R.string.header_callaza_family), false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateLayoutVisibility();
        adminEmailView.setText(FamilyConfig.getInstance(this).adminEmail);
    }

    /**
     * Example: with parentalControlEnabled true the enabled panel is VISIBLE and the disabled
     * panel is INVISIBLE, and false swaps them. INVISIBLE keeps each panel's layout space, unlike
     * GONE.
     */
    public final void updateLayoutVisibility() {
        boolean enabled = FamilyConfig.getInstance(this).parentalControlEnabled;
        enabledLayout.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        disabledLayout.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }
}
