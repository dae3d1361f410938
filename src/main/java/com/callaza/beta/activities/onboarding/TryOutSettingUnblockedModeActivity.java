/*
 * Has the user try opening one distracting app from their current schedules during onboarding.
 * onCreate picks a package from the first schedule, or from the second if the first has none, and
 * shows its name and icon. The open button passes that package to ScreenExtraClickListener with
 * code 3, and skip uses code 23. If no app is found or schedules are unavailable, it marks the
 * step as tried in preferences and in the static flag, then jumps to MainActivity.
 */
package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.barrier.model.AppInfo;
import app.billing.ScheduleManager;
import app.core.AppInfoMapper;
import app.core.Prefs;
import app.listeners.BaseSettingsActivity;
import app.onboarding.ScheduleUnavailableException;

import cache.AppInfoCache;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.Schedule;

import app.data.AppDataStore;

import java.util.ArrayList;

public class TryOutSettingUnblockedModeActivity extends BaseSettingsActivity {
    /**
     * Static copy of the "tried_setting_full_mode" preference, set on each fallback path before
     * leaving.
     */
    public static boolean triedFullMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_out_setting_unblocked_mode_activity);

        String randomDistractingAppPackage;
        try {
            ArrayList<Schedule> schedules = ScheduleManager.getInstance().getCurrentSchedules();
            Schedule schedule = schedules.get(0);
            int numberDistractingApps = schedule.getDistractingAppsPackageNames().size();
            // The second schedule is checked only when the first has no distracting apps; if it
            // has none either, the step is skipped.
            if (numberDistractingApps == 0 && schedules.size() > 1) {
                schedule = schedules.get(1);
                numberDistractingApps = schedule.getDistractingAppsPackageNames().size();
                if (numberDistractingApps == 0) {
                    Prefs.putBoolean("tried_setting_full_mode", true, this);
                    triedFullMode = true;
                    openMainActivity();
                    return;
                }
            }

            // Covers a single schedule with no apps. The return after openMainActivity stops
            // onCreate before any view is bound to a missing package.
            if (numberDistractingApps == 0){
                Prefs.putBoolean("tried_setting_full_mode", true, this);
                triedFullMode = true;
                openMainActivity();
                return;
            }
            // The random index falls in 0..n-1, is then shifted down by one and clamped at 0; with
            // 3 apps, a raw 0, 1 or 2 becomes 0, 0 or 1.
            int index = (int)(Math.random() * (numberDistractingApps));
            index = Math.max(0, index-1);
            try {
                randomDistractingAppPackage = (String) schedule.getDistractingAppsPackageNames().get(index);
            }
            catch (IndexOutOfBoundsException e) {
                // If the lookup throws, the first package is used instead.
                randomDistractingAppPackage = (String) schedule.getDistractingAppsPackageNames().get(0);
            }
        } catch (ScheduleUnavailableException e) {
            Prefs.putBoolean("tried_setting_full_mode", true, this);
            triedFullMode = true;
            openMainActivity();
            return;
        }

        // Uses the label from AppInfoCache when the cache has the package, and otherwise asks
        // AppInfoMapper for the name.
        String distractingAppName = (AppInfo) AppInfoCache.getInstance(getApplicationContext()).apps.get(randomDistractingAppPackage) != null ? ((AppInfo) AppInfoCache.getInstance(getApplicationContext()).apps.get(randomDistractingAppPackage)).label :
                AppInfoMapper.getAppName(getApplicationContext(), randomDistractingAppPackage);

        // Set the app name in the TextView
        String openAppText = getString(R.string.open) +" " + distractingAppName;
        TextView openAppTextView = findViewById(R.id.open_app_text);
        openAppTextView.setText(openAppText);

        Button openAppButton = findViewById(R.id.button_open_app);
        openAppButton.setText(openAppText);
        openAppButton.setOnClickListener(new ScreenExtraClickListener(this, 3, randomDistractingAppPackage));

        Button skipButton = findViewById(R.id.button_skip);
        skipButton.setOnClickListener(new ScreenClickListener(this, 23));

        ImageView distractingAppIconView = findViewById(R.id.distracting_app_icon);

        Drawable appDrawable = AppDataStore.getInstance().getAppIcon(this, randomDistractingAppPackage);
        // The icon comes from AppDataStore first, then from PackageManager. If the package is not
        // installed, the exception is ignored and the view keeps its layout image.
        if (appDrawable == null) {
            try {
                appDrawable = getPackageManager().getApplicationIcon(randomDistractingAppPackage);
            }
            catch (PackageManager.NameNotFoundException ignored) {}
        }
        if (appDrawable != null) distractingAppIconView.setImageDrawable(appDrawable);
    }

    // Disable back button during onboarding
    @Override
    public final void onBackPressed() {
    }

    /**
     * Called from the three fallback paths in onCreate, each after the preference and static flag
     * are written.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK wipes the onboarding stack so back does not
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
