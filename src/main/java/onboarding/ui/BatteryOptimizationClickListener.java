/*
 * Click listener for the battery optimization explanation screen: both actions record that the
 * screen was shown and return to MainActivity, and action 0 also opens a web page about battery
 * optimization.
 */
package onboarding.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.Prefs;

import app.gate.AppUtils;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.BatteryOptimizationExplanationActivity;

public final class BatteryOptimizationClickListener implements View.OnClickListener {
    public final int action;
    public final BatteryOptimizationExplanationActivity activity;

    public BatteryOptimizationClickListener(BatteryOptimizationExplanationActivity batteryOptimizationExplanationActivity, int action) {
        this.action = action;
        this.activity = batteryOptimizationExplanationActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        switch (this.action) {
            case 0: {
                // The flag is set in both branches, so the explanation counts as shown whichever
                // button is pressed.
                Prefs.putBoolean("shown_battery_optimization", true, context);
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK lets the start work from this context, and CLEAR_TOP removes the
                // activities above an existing MainActivity instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                // The page is opened after MainActivity is started, so MainActivity sits beneath
                // the page opened here.
                AppUtils.openUrl(context, "https://app.example/pages/battery-optimization-android/");
                return;
            }
            default: {
                Prefs.putBoolean("shown_battery_optimization", true, context);
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
        }
    }
}
