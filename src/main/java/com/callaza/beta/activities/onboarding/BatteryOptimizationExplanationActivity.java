/*
 * Explains battery optimization during onboarding. When the device maker is one of four recognised
 * ones, the header gets that maker's display name appended. The show-me-how and skip buttons get
 * BatteryOptimizationClickListener codes 0 and 1. Back navigation works only if the
 * "shown_battery_optimization" preference was set when the screen was created.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import app.core.Prefs;
import app.listeners.BaseSettingsActivity;
import onboarding.ui.BatteryOptimizationClickListener;

import com.callaza.beta.R;

import java.util.Locale;

/**
 * Android specific.
 * This activity explains battery optimization to the user, naming the manufacturer where known.
 */
public class BatteryOptimizationExplanationActivity extends BaseSettingsActivity {
    public boolean backAllowed = false;

    @Override
    public final void onBackPressed() {
        // When backAllowed is false, the press is ignored and the screen stays open.
        if(backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_optimization_explanation_activity);

        String manufacturer = Build.MANUFACTURER;
        String friendlyManufacturer = "";
        // Lower-casing with Locale.ROOT keeps the match independent of the device language, so
        // letters such as "i" are not converted by locale-specific rules.
        switch(manufacturer.toLowerCase(Locale.ROOT)) {
            case "huawei":
                friendlyManufacturer = "Huawei"; break;
            case "xiaomi":
                friendlyManufacturer = "Xiaomi"; break;
            case "oppo":
                friendlyManufacturer = "Oppo"; break;
            case "samsung":
                friendlyManufacturer = "Samsung"; break;
            default:
                // Unsupported manufacturer
                break;
        }

        // Make header text
        String headerText = getString(R.string.battery_optimization);
        // An unrecognised maker leaves the name empty and the header is just the
        // battery_optimization string. Otherwise it becomes that string, then forString, then the
        // maker's name, separated by spaces.
        if (friendlyManufacturer.length() > 0) {
            headerText += " " + getString(R.string.forString) + " " + friendlyManufacturer;
        }
        setHeader(headerText, false);

        // Set button click listeners
        Button showMeHowButton = findViewById(R.id.show_me_how_button);
        Button skipButton = findViewById(R.id.skip_button);

        showMeHowButton.setOnClickListener(new BatteryOptimizationClickListener(this, 0));
        skipButton.setOnClickListener(new BatteryOptimizationClickListener(this, 1));

        // Can go back if they have shown them this pop up previously.
        backAllowed = Prefs.getBoolean(this, "shown_battery_optimization");
    }
}
