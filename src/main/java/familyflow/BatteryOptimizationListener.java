package familyflow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.family.FamilyPermissionActivity;
import com.callaza.beta.activities.onboarding.family.SetUpBatteryOptimizationFamily;

import app.core.Prefs;
import app.gate.AppUtils;

/**
 * Buttons of the battery step: action 0 opens the system's battery optimization list, 1 records
 * the step as done and returns to the permission steps, which then go on.
 */
public final class BatteryOptimizationListener implements View.OnClickListener {
    public final SetUpBatteryOptimizationFamily activity;
    public final int action;

    public BatteryOptimizationListener(SetUpBatteryOptimizationFamily activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(0, activity, activity.getString(R.string.something_went_wrong));
            }
            return;
        }
        Prefs.putBoolean(FamilyPermissionStep.BATTERY_SETUP_COMPLETE, true, activity);
        activity.startActivity(new Intent(activity, FamilyPermissionActivity.class));
        activity.finish();
    }
}
