/*
 * Has the user try opening one distracting app from the current schedules, or sends them straight
 * to MainActivity when there is none to pick. onCreate takes the first schedule, falls back to the
 * second when the first lists no apps, and picks a random package from the chosen one. The app's
 * label and icon come from caches first and from system lookups second. Every early exit stores
 * tried_setting_full_mode, sets fullModeSet and opens MainActivity with a cleared task.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.Schedule;

import com.amplifyframework.devmenu.ScreenClickListener;

import app.listeners.BaseSettingsActivity;

import java.util.ArrayList;

import cache.AppInfoCache;

import app.core.AppInfoMapper;

import app.barrier.model.AppInfo;

import app.onboarding.ScheduleUnavailableException;

import app.billing.ScheduleManager;

import app.core.Prefs;

import app.data.AppDataStore;

/**
 * Activity for onboarding users.
 */
public class TryOutSettingUnblockedModeActivity extends BaseSettingsActivity {

    /**
     * This field is static and shared across instances. It is set to true on each path that skips
     * the exercise.
     */
    public static boolean fullModeSet = false;



    /**
     * CLEAR_TASK together with NEW_TASK empties the task first, so MainActivity becomes its only
     * activity and the onboarding screens cannot be returned to.
     */
    public final void openMainActivity() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivityIntent);
    }

    @Override
    public final void onBackPressed() {
        // disable back button
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflate and set layout, bind views to code
        setContentView(R.layout.try_out_setting_unblocked_mode_activity);


        // Randomly sample one app for one of the schedules, and the user has to open that app

        String packageNameOfDistractingApp = "";
        try {
            ArrayList<Schedule> schedules = ScheduleManager.getInstance().getCurrentSchedules();
            Schedule schedule = schedules.get(0);
            // An empty first schedule is replaced by the second only when a second one exists. If
            // that one is also empty, or there is no second schedule, the screen exits to
            // MainActivity.
            if (schedule.getDistractingAppsPackageNames().size() == 0) {
                if (schedules.size() > 1) {
                    schedule = schedules.get(1);
                    if (schedule.getDistractingAppsPackageNames().size() == 0) {
                        Prefs.putBoolean("tried_setting_full_mode",true,this);
                        fullModeSet = true;
                        openMainActivity();
                        return;
                    }
                } else {
                    Prefs.putBoolean("tried_setting_full_mode",true,this);
                    fullModeSet = true;
                    openMainActivity();
                    return;
                }
            }
            // This gives a random index from 0 to n - 1, which the next line shifts down by one
            // and floors at 0. With 3 apps, raw values 0, 1 and 2 become 0, 0 and 1; with 1 app
            // the index is always 0.
            int indexOfChosenApp = (int)(Math.random() * (schedule.getDistractingAppsPackageNames().size()));
            indexOfChosenApp = Math.max(indexOfChosenApp - 1, 0);
            try {
                packageNameOfDistractingApp = schedule.getDistractingAppsPackageNames().get(indexOfChosenApp);
            } catch (IndexOutOfBoundsException e) {
                // Falls back to the first package if the index is out of range.
                packageNameOfDistractingApp = schedule.getDistractingAppsPackageNames().get(0);
            }

        }catch(ScheduleUnavailableException nse){
            // No schedules
            Prefs.putBoolean("tried_setting_full_mode",true,this);
            fullModeSet = true;
            openMainActivity();
            return;
        }

        String distractingAppDisplayName;


        // Looks up the app in the cache by package name. When the package is not cached, the name
        // is resolved through AppInfoMapper instead.
        AppInfo app = (AppInfo) AppInfoCache.getInstance(getApplicationContext()).apps.get(packageNameOfDistractingApp);
        if (app != null) {
            distractingAppDisplayName = app.label;
        } else {
            distractingAppDisplayName = AppInfoMapper.getAppName(getApplicationContext(), packageNameOfDistractingApp);
        }

        // Bind views
        String openAppText = getString(R.string.open) + " " + distractingAppDisplayName;
        TextView openAppTextView = findViewById(R.id.open_app_text);
        openAppTextView.setText(openAppText);
        Button openAppButton = findViewById(R.id.button_open_app);
        openAppButton.setText(openAppText);

        // Set click listeners

        final String packageNameOfDistractingAppFinal = packageNameOfDistractingApp;
        // The package name goes to the listener with code 3, while the skip button uses code 31.
        openAppButton.setOnClickListener(new ScreenExtraClickListener(this, 3, packageNameOfDistractingAppFinal));
        Button skipButton = findViewById(R.id.button_skip);
        skipButton.setOnClickListener(new ScreenClickListener(this, 31));
        ImageView distractingAppIconView = findViewById(R.id.distracting_app_icon);
        Drawable icon = AppDataStore.getInstance().getAppIcon(this, packageNameOfDistractingApp);

        // If neither the data store nor the package manager yields an icon, the icon view is left
        // unchanged.
        if (icon == null) {
            try {
                icon = getPackageManager().getApplicationIcon(packageNameOfDistractingApp);
            } catch (PackageManager.NameNotFoundException e) {}
        }
        if (icon != null) {
            distractingAppIconView.setImageDrawable(icon);
        }
    }
}
