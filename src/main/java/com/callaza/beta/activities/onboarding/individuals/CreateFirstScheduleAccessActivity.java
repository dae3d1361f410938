/*
 * Step 2 of first-schedule setup, where the usage-access and draw-over-apps permissions are
 * granted. Each resume logs which permissions are present. When PermissionManager reports all
 * vital ones, it finishes and opens the apps step. Otherwise it rebinds both permission rows with
 * their current state. handlePermissionResult reacts to request code 2 (usage) or 3 (overlay): it
 * confirms with a toast or asks again, with a one-time explanation screen before the first overlay
 * re-request.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import dialogs.PurchaseAnalyticsHandler;

import com.google.android.material.datepicker.w_2;
import com.callaza.beta.R;

import listeners.PermissionSwitchClickListener;

import permissions.PermissionManager;

import schedule.OnboardingProgress;

import setup.ScheduleSetupActivity;

import app.libversion.Analytics;

import util.Toasts;

public class CreateFirstScheduleAccessActivity extends ScheduleSetupActivity {

    /**
     * Static, so it is shared by every instance and persists for the whole process. The
     * explanation screen appears at most once per process run.
     */
    public static boolean overlayExplanationShown;

    public CreateFirstScheduleAccessActivity() {
        super(1);
    }

    /**
     * Any request code other than 2 or 3 does nothing.
     */
    public static void handlePermissionResult(CreateFirstScheduleAccessActivity activity, int requestCode) {
        if (requestCode == 2) {
            if (PermissionManager.getInstance().hasUsageAccess(activity)) {
                Toasts.show(0, activity, activity.getString(R.string.toast_usage_access_granted));
            } else {
                PermissionManager.getInstance().requestUsageAccess(activity);
            }
        } else if (requestCode == 3) {
            if (Settings.canDrawOverlays(activity)) {
                Toasts.show(0, activity, activity.getString(R.string.toast_overlay_permission_granted));
            } else {
                // On the first overlay denial, this opens PermissionExplanationActivity with
                // permission type 1 and ACTIVITY_TO_OPEN 0. Later denials go straight to the
                // system request.
                if (!overlayExplanationShown) {
                    overlayExplanationShown = true;
                    Intent in_app_explanation = new Intent(activity, PermissionExplanationActivity.class);
                    in_app_explanation.putExtra("type_of_permission", 1);
                    in_app_explanation.putExtra("ACTIVITY_TO_OPEN", 0);
                    activity.startActivity(in_app_explanation);
                } else {
                    PermissionManager.getInstance().requestOverlayPermission(activity);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_access_activity);
        Analytics.getInstance(this).log("onboarding_permissions screen shown");
        showStep(findViewById(R.id.create_schedule_steps), 2);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so these events are logged again each time the user returns with
        // the permission still granted.
        if (PermissionManager.getInstance().hasUsageAccess(this)) {
            Analytics.getInstance(this).log("usage permission given (android-only)");
        }

        if (Settings.canDrawOverlays(this)) {
            Analytics.getInstance(this).log("draw over apps permission given (android-only)");
        }

        // finish, then start the next step, then return, so the rows below are never bound for an
        // activity that is leaving.
        if (PermissionManager.getInstance().hasVitalPermissions(this)) {
            Analytics.getInstance(this).log("permissions given");
            PurchaseAnalyticsHandler.getInstance(this).logEvent("vital permissions given Android", null, null);
            finish();
            OnboardingProgress.getInstance(this).getClass();
            startActivity(new Intent(this, CreateFirstScheduleAppsActivity.class));
            return;
        }

        // Rows are rebound on each resume, so a permission granted in Settings shows as checked
        // when the user comes back.
        View permissionUsageView = findViewById(R.id.permissionUsageAccess);
        bindPermissionRow(
                permissionUsageView,
                getString(R.string.permission_usage_access_title),
                2,
                getString(R.string.permission_usage_access_explanation),
                PermissionManager.getInstance().hasUsageAccess(this)
        );

        View permissionOverlayView = findViewById(R.id.permissionOverlay);
        bindPermissionRow(
                permissionOverlayView,
                getString(R.string.permission_overlay_title),
                3,
                getString(R.string.permission_overlay_explanation),
                Settings.canDrawOverlays(this)
        );
        PermissionManager.getInstance().refreshPermissionState(this);
    }

    /**
     * Fills one permission row and hooks it up. The switch only mirrors isGranted; both the row
     * and the switch get listeners keyed by the same requestCode, which later reaches
     * handlePermissionResult.
     */
    public final void bindPermissionRow(View row, String name, int requestCode, String description, boolean isGranted) {
        TextView permissionName = row.findViewById(R.id.permissionName);
        TextView permissionExplanation = row.findViewById(R.id.permissionExplanation);
        SwitchCompat permissionSwitch = row.findViewById(R.id.permissionSwitch);

        permissionName.setText(name);
        permissionExplanation.setText(description);
        permissionSwitch.setChecked(isGranted);
        permissionSwitch.setClickable(false);

        // Row clicks go to a w_2 built from the request code, the value 1 and this activity.
        w_2 listenerPermissionRequest = new w_2(requestCode, 1, this);
        row.setOnClickListener(listenerPermissionRequest);

        PermissionSwitchClickListener listenerSwitch = new PermissionSwitchClickListener(this, permissionSwitch, requestCode, 0);
        permissionSwitch.setOnClickListener(listenerSwitch);
    }
}
