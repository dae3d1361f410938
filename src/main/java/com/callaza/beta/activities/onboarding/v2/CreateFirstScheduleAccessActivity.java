/*
 * Shows the onboarding step that asks for usage access and for the draw-over-other-apps
 * permission, each as a row with a title, an explanation and a switch. onResume checks both
 * permissions each time the screen comes back, for example after returning from system settings,
 * and moves on to app selection once both are granted. Rows and switches get click listeners built
 * with request code 2 for usage access or 3 for overlay. handlePermissionResult maps those codes
 * to a toast, the explanation screen or the matching system settings page.
 */
package com.callaza.beta.activities.onboarding.v2;

import dialogs.PurchaseAnalyticsHandler;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bd.PermissionChecker;
import bd.ToastHelper;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.PermissionExplanationActivity;
import com.callaza.beta.custom_ui.MySwitch;
import app.libversion.Analytics;

import hc.BaseOnboardingActivity;
import hc.PermissionRowClickListener;
import hc.PermissionSwitchClickListener;

public class CreateFirstScheduleAccessActivity extends BaseOnboardingActivity {

    /**
     * Static, so it outlives this activity and is set by whichever permission is requested first;
     * after that, both request codes open system settings directly.
     */
    public static boolean permissionRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_access_activity);

        // Logged to both analytics services each time onCreate runs, so a recreated activity logs
        // the event again.
        Analytics.getInstance(this).logProperty(null,"onboarding_access screen shown", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_access screen shown", null, null);

        // Highlights step 2 of the schedule-creation timeline.
        showSteps((LinearLayout) findViewById(R.id.create_schedule_steps), 2);
    }

    /**
     * Resume the activity and check if the permissions have been added.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // These checks run on every resume, so a permission that is already granted is logged
        // again each time the screen returns to the foreground.
        if (PermissionChecker.getInstance().hasUsageAccess(this)) {
            Analytics.getInstance(this).logProperty(null,"usage permission given (android-only)", null);
        }

        if (PermissionChecker.getInstance().hasOverlayAccess(this)) {
            Analytics.getInstance(this).logProperty(null,"draw over apps permission given (android-only)", null);
        }

        // If you have the usage and overlay permissions, you should switch to the next activity
        if (PermissionChecker.getInstance().hasUsageAccess(this)
                && PermissionChecker.getInstance().hasOverlayAccess(this)) {
            Analytics.getInstance(this).logProperty(null, "permissions given", null);
            PurchaseAnalyticsHandler.getInstance(this).logEvent("vital permissions given Android", null, null);

            // Finishing before starting the next screen keeps this step off the back stack.
            this.finish();
            startActivity(new Intent(this, CreateFirstScheduleAppsActivity.class));
        } else {
            View usageAccess = findViewById(R.id.permissionUsageAccess);
            String usageAccessTitle = this.getString(R.string.permission_usage_access_title);
            String usageAccessExplanation = this.getString(R.string.permission_usage_access_explanation);

            // The rows are rebuilt on each resume, so each switch follows the current system
            // setting, which may have changed in settings since the last visit.
            this.setupPermissionRow(usageAccess, usageAccessTitle,
                    2,
                    usageAccessExplanation,
                    PermissionChecker.getInstance().hasUsageAccess(this));

            View overlay = findViewById(R.id.permissionOverlay);
            String overlayTitle = this.getString(R.string.permission_overlay_title);
            String overlayExplanation = this.getString(R.string.permission_overlay_explanation);

            this.setupPermissionRow(overlay, overlayTitle,
                    3,
                    overlayExplanation,
                    PermissionChecker.getInstance().hasOverlayAccess(this));
        }
    }

    /**
     * Fills one permission row from the given texts and wires both the row and its switch to
     * listeners that carry the same request code; hasAccess only sets the switch's displayed
     * state.
     */
    public final void setupPermissionRow(View permissionLayout, String title, int requestCode,
                                     String explanation, boolean hasAccess) {
        TextView permissionName = (TextView) permissionLayout.findViewById(R.id.permissionName);
        TextView permissionExplanation = (TextView) permissionLayout.findViewById(R.id.permissionExplanation);
        MySwitch permissionSwitch = (MySwitch) permissionLayout.findViewById(R.id.permissionSwitch);

        permissionName.setText(title);
        permissionExplanation.setText(explanation);
        permissionSwitch.setChecked(hasAccess);
        
        permissionSwitch.setClickable(false);
        permissionLayout.setOnClickListener(new PermissionRowClickListener(this, requestCode));
        permissionSwitch.setOnClickListener(new PermissionSwitchClickListener(this, permissionSwitch, requestCode));
    }

    /**
     * Based on the request code, handle either the usage access or the draw over other apps permission.
     * If the permission is already granted a toast is shown; otherwise the permission explanation
     * screen is opened the first time and the system settings afterwards.
     * @param activity the activity requesting the permission
     * @param requestCode 2 for usage access, 3 for draw over other apps
     */
    public static void handlePermissionResult(CreateFirstScheduleAccessActivity activity, int requestCode) {
        // action for each permission set

        switch (requestCode) {
            // If usage access is already granted, a toast confirms it and nothing else is started.
            case 2:
                if (PermissionChecker.getInstance().hasUsageAccess(activity)) {
                    ToastHelper.show(activity,
                            Toast.LENGTH_SHORT,
                            activity.getString(R.string.toast_usage_access_granted));
                } else {
                    // On the first request overall, the explanation screen is opened with type 0
                    // for usage access; ACTIVITY_TO_OPEN is 0 for both permissions.
                    if (!permissionRequested) {
                        permissionRequested = true;
                        Intent permissionIntent = new Intent(activity, PermissionExplanationActivity.class);
                        permissionIntent.putExtra("type_of_permission", 0);
                        permissionIntent.putExtra("ACTIVITY_TO_OPEN", 0);
                        activity.startActivity(permissionIntent);
                    } else {
                        // Later requests open the usage access settings page directly. The result
                        // comes back under request code 2, and onResume runs again on return and
                        // rechecks both permissions.
                        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                                2);
                    }
                }
                break;
            // Same flow for the overlay permission, with explanation type 1 and request code 3.
            case 3:
                if (PermissionChecker.getInstance().hasOverlayAccess(activity)) {
                    ToastHelper.show(activity,
                            Toast.LENGTH_SHORT,
                            activity.getString(R.string.toast_overlay_permission_granted));
                } else {
                    if (!permissionRequested) {
                        permissionRequested = true;
                        Intent permissionIntent = new Intent(activity, PermissionExplanationActivity.class);
                        permissionIntent.putExtra("type_of_permission", 1);
                        permissionIntent.putExtra("ACTIVITY_TO_OPEN", 0);
                        activity.startActivity(permissionIntent);
                    } else {
                        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                                3);
                    }
                }
                break;
            // Any other request code is ignored.
            default:
                break;
        }


    }

}
