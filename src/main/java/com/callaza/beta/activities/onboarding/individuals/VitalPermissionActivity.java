/*
 * Lists the usage-access and overlay permissions as rows with status switches, and keeps asking
 * until both are granted. checkPermissionsGranted asks PermissionChecker whether all permissions
 * are granted; when they are, it logs an event and marks onboarding completed. onCreate checks
 * once and binds the rows. onResume reports each permission as a user property and an event, then
 * rebinds the rows and requests permissions again while any are missing.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.datepicker.w_2;
import com.callaza.beta.R;

import ef.PermissionBaseActivity;

import gf.PermissionToggleListener;

import dialogs.PurchaseAnalyticsHandler;

import l4.PermissionChecker;

import pf.OnboardingManager;

import app.libversion.Analytics;

import x6.StatusBarHelper;

public class VitalPermissionActivity extends PermissionBaseActivity {

    /**
     * This runs from onCreate and again from onResume, which follows it. When everything is
     * already granted, the event and the completion call happen both times.
     */
    public final boolean checkPermissionsGranted() {
        boolean permissionsGranted = PermissionChecker.getInstance().areAllGranted(this);
        if (permissionsGranted) {
            Analytics.get(this).logEvent("permissions given");
            OnboardingManager.get(this).markCompleted(this);
        }
        return permissionsGranted;
    }

    /**
     * The switch only mirrors the granted flag passed in. Clicks on the row and on the switch are
     * handled by separate listeners that both receive requestCode.
     */
    public final void bindPermissionRow(View rowView,
                                   String title,
                                   int requestCode,
                                   String explanation,
                                   boolean granted) {
        TextView titleView = rowView.findViewById(R.id.permissionName);
        TextView explanationView = rowView.findViewById(R.id.permissionExplanation);
        SwitchCompat switchView = rowView.findViewById(R.id.permissionSwitch);

        titleView.setText(title);
        explanationView.setText(explanation);
        switchView.setChecked(granted);
        switchView.setClickable(false);

        rowView.setOnClickListener(new w_2(requestCode, 2, this));
        switchView.setOnClickListener(new PermissionToggleListener(this, switchView, requestCode, 1));
    }

    /**
     * Request code 2 is used for usage access and 3 for the overlay. The granted flags are read
     * fresh on each call, so rebinding refreshes the switches.
     */
    public final void bindPermissionRows() {
        View usageView = findViewById(R.id.permissionUsageAccess);
        bindPermissionRow(
                usageView,
                getString(R.string.permission_usage_access_title),
                2,
                getString(R.string.permission_usage_access_explanation),
                PermissionChecker.getInstance().hasUsageAccess(this)
        );

        View overlayView = findViewById(R.id.permissionOverlay);
        bindPermissionRow(
                overlayView,
                getString(R.string.permission_overlay_title),
                3,
                getString(R.string.permission_overlay_explanation),
                Settings.canDrawOverlays(this)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        init(savedInstanceState, true);

        setContentView(R.layout.vital_permission_activity);

        PurchaseAnalyticsHandler.get(this).logEvent("vital_permission_activity", null, null);

        Analytics.get(this).logEvent("permissions screen");

        checkPermissionsGranted();

        StatusBarHelper.setStatusBarColor(this, R.color.backgroundPrimary);

        bindPermissionRows();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.get(this).setUserProperty(PermissionChecker.getInstance().hasUsageAccess(this), "has usage permission (android-only)");
        Analytics.get(this).setUserProperty(Settings.canDrawOverlays(this), "has draw over apps permission (android-only)");
        if (PermissionChecker.getInstance().hasUsageAccess(this)) {
            Analytics.get(this).logEvent("usage permission given (android-only)");
        }
        if (Settings.canDrawOverlays(this)){
            Analytics.get(this).logEvent("draw over apps permission given (android-only)");
        }
        // The rows are rebound before the request, so the switches reflect any permission granted
        // while the user was away. When all permissions are granted, nothing is requested.
        if (!checkPermissionsGranted()) {
            bindPermissionRows();
            PermissionChecker.getInstance().requestPermissions(this);
        }
    }


}
