/*
 * Explains battery optimization to the user and offers two actions through
 * BatteryOptimizationClickListener: show me how (code 0) and skip (code 1). The toolbar title
 * names the device brand when the manufacturer is one of four known ones. Back navigation is
 * ignored unless the "shown_battery_optimization" preference was set when the screen was created.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import base.BaseActivity;

import com.callaza.beta.R;

import listeners.BatteryOptimizationClickListener;

import prefs.Preferences;

public class BatteryOptimizationExplanationActivity extends BaseActivity {
    public boolean optimizationShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);
        setContentView(R.layout.battery_optimization_explanation_activity);

        // The manufacturer is lower-cased before matching, so "HUAWEI" and "Huawei" both map to
        // "Huawei". Any other maker gets an empty brand.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String brand;
        switch (manufacturer) {
            case "huawei":
                brand = "Huawei";
                break;
            case "samsung":
                brand = "Samsung";
                break;
            case "xiaomi":
                brand = "Xiaomi";
                break;
            case "oppo":
                brand = "Oppo";
                break;
            default:
                brand = "";
        }

        // With a known brand, the title is the battery_optimization text, a space, the forString
        // text, a space and the brand. With an empty brand, only the base text is used.
        setToolbarTitle(getString(R.string.battery_optimization) +
                        (
                                brand.length() > 0 ?
                                        " " +
                                                getString(R.string.forString) + " " +
                                                brand :
                                        ""
                        ),
                false
        );

        Button showMeHow = findViewById(R.id.show_me_how_button);
        Button skipButton = findViewById(R.id.skip_button);

        showMeHow.setOnClickListener(new BatteryOptimizationClickListener(this, 0));
        skipButton.setOnClickListener(new BatteryOptimizationClickListener(this, 1));

        // Read once in onCreate, so back handling reflects the preference as it was at creation
        // unless this field is changed later.
        optimizationShown = Preferences.getBoolean(this, "shown_battery_optimization");
    }

    @Override
    public final void onBackPressed() {
        // With optimizationShown false, super is never called and back presses do nothing.
        if (optimizationShown) {
            super.onBackPressed();
        }
    }

}
