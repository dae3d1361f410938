/*
 * Onboarding screen where the user grants usage access and drawing over other apps; it passes step
 * 2 to setupScheduleSteps. On each resume it logs which permissions are held. Once all vital
 * permissions are present, it finishes and opens either the premium offer or
 * CreateFirstScheduleAppsActivity. Otherwise it rebinds both permission rows with their current
 * state. Tapping a row calls handlePermissionClick, which shows a toast when the permission is
 * already granted and otherwise starts the request. For drawing over apps, the first request goes
 * through PermissionExplanationActivity.
 */
package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.libversion.Analytics;
import app.config.SubscriptionConfig;
import app.gate.AppUtils;
import app.listeners.NotificationPermissionManager;
import app.onboarding.OnboardingNavigator;
import dialogs.PurchaseAnalyticsHandler;
import onboarding.ui.OnboardingScreenBase;
import onboarding.ui.ScheduleAccessSwitchListener;

import com.callaza.beta.R;
import com.callaza.beta.activities.premium.AskForPremiumDuringOnboardingActivity;

/**
 * This activity shows the permissions needed to create the first schedule.
 * Tapping a permission row asks the user to grant that permission.
 */
public class CreateFirstScheduleAccessActivity extends OnboardingScreenBase {

    /**
     * Static, so it is shared by all instances and kept for the life of the process. Once true,
     * later overlay taps skip the explanation screen and request the permission directly.
     */
    public static boolean overlayRequested;

    public static void handlePermissionClick(CreateFirstScheduleAccessActivity activity, int accessType){
        switch (accessType) {
            // Code 2 is the one bindPermissionRow gives the usage-access row, and 3 the overlay
            // row; any other code does nothing.
            case 2: // usage access
                if(NotificationPermissionManager.getInstance().hasUsageAccess(activity)) {
                    AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.toast_usage_access_granted));
                } else {
                    NotificationPermissionManager.getInstance().requestUsageAccess(activity);
                }
                break;
            case 3: // draw over other apps
                // Explain the permission before requesting it
                if(Settings.canDrawOverlays(activity)) {
                    AppUtils.showToast(Toast.LENGTH_SHORT, activity, activity.getString(R.string.toast_overlay_permission_granted));
                } else {
                    if (!overlayRequested) {
                        // Set before the explanation screen starts, so the next tap in this
                        // process goes straight to requestOverlayPermission.
                        overlayRequested = true;
                        Intent i = new Intent(activity, PermissionExplanationActivity.class);
                        i.putExtra("type_of_permission", 1);
                        i.putExtra("ACTIVITY_TO_OPEN", 0);
                        activity.startActivity(i);
                    } else {
                        NotificationPermissionManager.getInstance().requestOverlayPermission(activity);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_access_activity);
        Analytics.getInstance(this).trackEvent("onboarding_permissions screen shown");

        LinearLayout scheduleSteps = findViewById(R.id.create_schedule_steps);

        setupScheduleSteps(scheduleSteps, 2);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Cleared on every resume, so a request the permission manager was holding from before the
        // user left this screen is dropped.
        NotificationPermissionManager.getInstance().pendingRequest = null;

        // Ongoing switches (Android only)
        if (NotificationPermissionManager.getInstance().hasUsageAccess(this)) {
            Analytics.getInstance(CreateFirstScheduleAccessActivity.this).trackEvent("usage permission given (android-only)");
        }
        if (Settings.canDrawOverlays(this)) {
            Analytics.getInstance(CreateFirstScheduleAccessActivity.this).trackEvent("draw over apps permission given (android-only)");
        }

        // If the user has granted all vital permissions, we immediately navigate forward in onboarding.
        if(NotificationPermissionManager.getInstance().hasAllVitalPermissions(this)) {
            Analytics.getInstance(CreateFirstScheduleAccessActivity.this).trackEvent("permissions given");
            PurchaseAnalyticsHandler.getAnalytics(CreateFirstScheduleAccessActivity.this).logEvent("vital permissions given Android", null, null);

            // finish() only schedules closing, so the code below still runs and starts the next
            // screen from this activity.
            finish(); // finishes the current activity and then allow access or ask for premium

            boolean hasPremiumAccess = SubscriptionConfig.getInstance(this).checkAccess(this);
            // The premium offer appears only when the user lacks access and has not yet been asked
            // during onboarding. For example, a user who already has access goes straight to
            // CreateFirstScheduleAppsActivity.
            if(!hasPremiumAccess && !OnboardingNavigator.getInstance(this).askedPremiumDuringOnboarding) {
                Intent i = new Intent(this, AskForPremiumDuringOnboardingActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, CreateFirstScheduleAppsActivity.class);
                startActivity(i);
            }

            // Returning skips binding the rows and refreshPermissions, because this screen is
            // already finishing.
            return;
        }

        // Show the two permission rows with their current state
        View usageAccess = findViewById(R.id.permissionUsageAccess);
        bindPermissionRow(usageAccess,
                getString(R.string.permission_usage_access_title),
                2,
                getString(R.string.permission_usage_access_explanation),
                NotificationPermissionManager.getInstance().hasUsageAccess(this));

        View drawOverApps = findViewById(R.id.permissionOverlay);
        bindPermissionRow(drawOverApps,
                getString(R.string.permission_overlay_title),
                3,
                getString(R.string.permission_overlay_explanation),
                Settings.canDrawOverlays(this));

        NotificationPermissionManager.getInstance().refreshPermissions(this);
    }

    public final void bindPermissionRow(View row, String title, int accessType, String explanation, boolean isChecked){
        TextView permissionName = row.findViewById(R.id.permissionName);
        TextView permissionExplanation = row.findViewById(R.id.permissionExplanation);
        SwitchCompat switchCompat = row.findViewById(R.id.permissionSwitch);

        permissionName.setText(title);
        permissionExplanation.setText(explanation);

        switchCompat.setChecked(isChecked);
        switchCompat.setClickable(false);

        // The lambda captures accessType, so each row passes its own code, 2 or 3, to
        // handlePermissionClick.
        row.setOnClickListener(view -> handlePermissionClick(this, accessType));

        switchCompat.setOnClickListener(new ScheduleAccessSwitchListener(this, switchCompat, accessType, 0));
    }


}
