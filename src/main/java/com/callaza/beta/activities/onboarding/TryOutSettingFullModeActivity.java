/*
 * Lets the user try full mode on one of their distracting apps, picked at random from the current
 * schedules. onCreate takes the app list from the first schedule, or from the second when the
 * first is empty. It then puts that app's name on the open button and text and shows its icon.
 * Whenever no schedule or no app is available, it records in preferences and in the static flag
 * that full mode was tried and goes straight to the main screen. Back presses are ignored.
 */
package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppInfoMapper;
import app.core.Prefs;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.Schedule;

import com.amplifyframework.devmenu.ScreenExtraClickListener;

import app.data.AppDataStore;

import java.util.ArrayList;

import app.listeners.BaseSettingsActivity;

import com.amplifyframework.devmenu.ScreenClickListener;

import cache.AppInfoCache;

import app.billing.ScheduleManager;
import app.onboarding.ScheduleUnavailableException;

/**
 * Activity to try "Full Mode" setting
 */
public class TryOutSettingFullModeActivity extends BaseSettingsActivity {

    /**
     * Public static variable {@code triedFullMode} to save whether user has tried full mode.
     */
    public static boolean triedFullMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_out_setting_full_mode_activity);

        String randomApp;

        try {
            ScheduleManager repo = ScheduleManager.getInstance();
            ArrayList<Schedule> schedules = repo.getCurrentSchedules();

            // try to find the first schedule with a non-empty list of distracting apps
            Schedule firstNonEmptyAppList;
            firstNonEmptyAppList = schedules.get(0);
            // Only the first two schedules are looked at. When the first has no distracting apps
            // and a second exists, the second is used instead, and if that one is empty too the
            // trial is skipped.
            if (firstNonEmptyAppList.getDistractingAppsPackageNames().size() == 0 && schedules.size() > 1) {
                firstNonEmptyAppList = schedules.get(1);
                if (firstNonEmptyAppList.getDistractingAppsPackageNames().size() == 0) {
                    Prefs.putBoolean("tried_setting_full_mode", true, this);
                    triedFullMode = true;
                    openMainActivity();
                    return;
                }
            }

            // pick a random distracting app
            int length = firstNonEmptyAppList.getDistractingAppsPackageNames().size();
            // Reached when the first schedule is empty and is the only one; the same skip path
            // records the trial as done before leaving.
            if (length == 0) {
                Prefs.putBoolean("tried_setting_full_mode", true, this);
                triedFullMode = true;
                openMainActivity();
                return;
            }

            // Math.random() lies in [0, 1), so additionalRandomIndex runs from 0 to length-1.
            // Subtracting one and clamping at 0 gives 0 to length-2, or 0 when length is 1.
            // Example: length 5 and a random value of 0.7 give 3, then index 2.
            int additionalRandomIndex = (int) (Math.random() * length);
            int randomIndex = Math.max(0, additionalRandomIndex - 1);
            try {
                randomApp = (String) firstNonEmptyAppList.getDistractingAppsPackageNames().get(randomIndex);
            } catch (IndexOutOfBoundsException e) {
                randomApp = (String) firstNonEmptyAppList.getDistractingAppsPackageNames().get(0);
            }

        } catch (ScheduleUnavailableException e) {
            Prefs.putBoolean("tried_setting_full_mode", true, this);
            triedFullMode = true;
            openMainActivity();
            return;
        }

        // get the app label to display on the buttons
        String appLabel;
        // The cached label is used when the package is in the app info cache; otherwise the name
        // is resolved from the package through the mapper.
        if (AppInfoCache.getInstance(getApplicationContext()).apps.get(randomApp) != null) {
            appLabel = AppInfoCache.getInstance(getApplicationContext()).apps.get(randomApp).label;
        } else {
            appLabel = AppInfoMapper.getAppName(getApplicationContext(), randomApp);
        }

        String openAppText = getString(R.string.open) + " " + appLabel;
        TextView openAppTextTV = findViewById(R.id.open_app_text);
        openAppTextTV.setText(openAppText);

        Button openApp = findViewById(R.id.button_open_app);
        openApp.setText(openAppText);
        openApp.setOnClickListener(
                new ScreenExtraClickListener(this, 3, randomApp));

        Button buttonSkip = findViewById(R.id.button_skip);
        buttonSkip.setOnClickListener(
                new ScreenClickListener(this, 30));


        // get the distracting app's icon
        ImageView distractingAppIcon = findViewById(R.id.distracting_app_icon);

        AppDataStore iconCache = AppDataStore.getInstance();
        // The icon comes from the app data store first and from the package manager only when the
        // store has none; a package that is not installed leaves it null.
        Drawable cachedAppIcon = iconCache.getAppIcon(this, randomApp);
        if (cachedAppIcon == null) {
            try {
                PackageManager packageManager = this
                        .getPackageManager();
                cachedAppIcon = packageManager.getApplicationIcon(randomApp);
            } catch (PackageManager.NameNotFoundException e) {
                cachedAppIcon = null;
            }
        }

        // With no icon found, the image view keeps whatever the layout gives it.
        if (cachedAppIcon != null)
            distractingAppIcon.setImageDrawable(cachedAppIcon);
    }

    /**
     * Starts the main screen in a fresh task. Each skip path in onCreate calls this and returns at
     * once, which leaves the rest of this screen unset.
     */
    public final void openMainActivity() {
        Intent startActivity = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the back stack here so onboarding
        // screens cannot be returned to.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startActivity);
    }

    /**
     * Back is left empty, so the user can only leave this step through the open or skip buttons or
     * one of the skip paths.
     */
    @Override
    public final void onBackPressed() {
        // we do nothing
    }
}
