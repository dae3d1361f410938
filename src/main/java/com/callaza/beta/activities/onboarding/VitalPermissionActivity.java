/*
 * Onboarding screen with two permission rows: one for usage access and one for drawing over other
 * apps. Each row's switch shows whether the permission is currently held. Tapping a row sends
 * request code 2 or 3 to handlePermissionResult. That method either confirms with a toast or
 * starts the request through the shared NotificationPermissionManager. For the overlay permission,
 * the first tap opens an explanation screen instead. Both onCreate and onResume hand off to
 * OnboardingNavigator once the manager reports every permission granted. Otherwise onResume
 * rebuilds the rows so they match the state after the user comes back from elsewhere.
 */
package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;

import app.libversion.Analytics;
import app.gate.AppUtils;
import app.gate.DifficultyLevelPicker;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.NotificationPermissionManager;
import app.onboarding.OnboardingNavigator;
import dialogs.PurchaseAnalyticsHandler;
import onboarding.ui.ScheduleAccessSwitchListener;

public class VitalPermissionActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance for the life of the process. Only a change to true
     * is shown, so once set it stays set until the process restarts, even across recreated
     * activities.
     */
    public static boolean explanationShown = false;


    /**
     * Left empty so the back button does nothing and the user cannot back out of this step.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vital_permission_activity);
        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("vital_permission_activity",null,null);
        Analytics.getInstance(this).logEvent("permissions screen");

        // Continue onboarding right away if all permissions are already granted
        finishIfAllGranted();

        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundPrimary);

        setupPermissionRows();
    }

    /**
     * Returns true after starting navigation so onResume can stop early. onCreate ignores the
     * result and still builds the rows.
     */
    public final boolean finishIfAllGranted() {
        if (NotificationPermissionManager.getInstance().areAllPermissionsGranted(this)) {
            Analytics.getInstance(this).logEvent("permissions given");
            OnboardingNavigator.getInstance(this).navigateFromPage(this);
            return true;
        }

        return false;
    }

    public final void setupPermissionRows()  {
        // Set up Usage Access Permission row
        View usageAccessRow = findViewById(R.id.permissionUsageAccess);
        // Request code 2 is the value handlePermissionResult treats as usage access; the row and
        // its switch both carry it.
        setupPermissionRow(
                usageAccessRow,
                getString(R.string.permission_usage_access_title),
                2,
                getString(R.string.permission_usage_access_explanation),
                NotificationPermissionManager.getInstance().hasUsageAccess(this)
        );

        // Set up Overlay Permission row
        View overlayRow = findViewById(R.id.permissionOverlay);
        // Request code 3 selects the overlay branch in handlePermissionResult.
        setupPermissionRow(
                overlayRow,
                getString(R.string.permission_overlay_title),
                3,
                getString(R.string.permission_overlay_explanation),
                Settings.canDrawOverlays(this)
        );
    }

    public final void setupPermissionRow(View permissionRow, String title, int requestCode, String explanation, boolean isGranted) {
        TextView titleText = permissionRow.findViewById(R.id.permissionName);
        TextView explanationText = permissionRow.findViewById(R.id.permissionExplanation);
        SwitchCompat permissionSwitch = permissionRow.findViewById(R.id.permissionSwitch);

        titleText.setText(title);
        explanationText.setText(explanation);
        permissionSwitch.setChecked(isGranted);
        permissionSwitch.setClickable(false);

        // A row tap goes to the static handler with the row's request code.
        permissionRow.setOnClickListener(view -> handlePermissionResult(this, requestCode));

        // The switch gets its own listener with the same request code and the extra argument 1.
        permissionSwitch.setOnClickListener(new ScheduleAccessSwitchListener(
                this,
                permissionSwitch,
                requestCode,
                1
        ));
    }

    /**
     * Handles taps, not system results. For code 2 it shows a short toast if usage access is held,
     * otherwise it asks the manager to request it. For code 3 it toasts if overlays are allowed.
     * Otherwise the first tap opens PermissionExplanationActivity and later taps go straight to
     * the overlay request. Any other code does nothing.
     */
    public static void handlePermissionResult(VitalPermissionActivity activity, int requestCode) {
        if(requestCode == 2) {
            boolean hasUsage = NotificationPermissionManager.getInstance().hasUsageAccess(activity);
            if (hasUsage) {
                AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.toast_usage_access_granted));
            } else {
                NotificationPermissionManager.getInstance().requestUsageAccess(activity);
            }
        } else if (requestCode == 3) {
            boolean hasOverlay = Settings.canDrawOverlays(activity);
            if (hasOverlay) {
                AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.toast_overlay_permission_granted));
            }else {
                if (!explanationShown) {
                    explanationShown = true; // Only show the explanation screen once
                    Intent intent = new Intent(activity, com.callaza.beta.activities.onboarding.PermissionExplanationActivity.class);
                    intent.putExtra("ACTIVITY_TO_OPEN", 1);
                    activity.startActivity(intent);
                }else{
                    NotificationPermissionManager.getInstance().requestOverlayPermission(activity);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The manager's pendingRequest is cleared every time this screen returns to the front,
        // before the checks below run.
        NotificationPermissionManager.getInstance().pendingRequest = null;
        // Flags and events are logged on every resume, so a held permission logs its event again
        // each time.
        Analytics.getInstance(this).logFlag(NotificationPermissionManager.getInstance().hasUsageAccess(this),"has usage permission (android-only)");
        Analytics.getInstance(this).logFlag(Settings.canDrawOverlays(this),"has draw over apps permission (android-only)");
        if(NotificationPermissionManager.getInstance().hasUsageAccess(this)) {
            Analytics.getInstance(this).logEvent("usage permission given (android-only)");
        }
        if(Settings.canDrawOverlays(this)) {
            Analytics.getInstance(this).logEvent("draw over apps permission given (android-only)");
        }

        // Returning here keeps the rows from being rebuilt and missing permissions from being
        // requested after navigation has started.
        if(finishIfAllGranted()) {
            return;
        }

        // Rows are refilled so each switch reflects the current state after returning from a
        // settings screen. Then the manager is asked to request whatever is still missing.
        setupPermissionRows();
        NotificationPermissionManager.getInstance().requestMissingPermissions(this);
    }

}
