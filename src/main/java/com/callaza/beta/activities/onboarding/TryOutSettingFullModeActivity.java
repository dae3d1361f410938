package com.callaza.beta.activities.onboarding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bd.AppLabelHelper;
import bd.PrefsHelper;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.Schedule;

import gc.AppClickListener;

import j7.IconCache;

import java.util.ArrayList;

import jc.BaseActivity;

import u3.NavigationClickListener;

import w2.AppRepository;

import wc.ScheduleRepository;

/**
 * Activity to try "Full Mode" setting
 */
public class TryOutSettingFullModeActivity extends BaseActivity {

    /**
     * Public static variable {@code triedFullMode} to save whether user has tried full mode.
     */
    public static boolean triedFullMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_out_setting_full_mode_activity);

        // Set in the try block or the method returns early, so it is always assigned before the
        // label lookup.
        String randomApp;

        try {
            ScheduleRepository repo = ScheduleRepository.getInstance(this);
            ArrayList<Schedule> schedules = repo.getSchedules();

            // try to find the first schedule with a non-empty list of distracting apps
            Schedule firstNonEmptyAppList;
            // Only the first two schedules are checked. An empty first list with no second
            // schedule falls through to the length check below.
            firstNonEmptyAppList = schedules.get(0);
            // If the first schedule has no apps, the second is tried; if that one is also empty,
            // the try-out is marked done and the main screen opens.
            if (firstNonEmptyAppList.getDistractingAppsPackageNames().size() == 0 && schedules.size() > 1) {
                firstNonEmptyAppList = schedules.get(1);
                if (firstNonEmptyAppList.getDistractingAppsPackageNames().size() == 0) {
                    PrefsHelper.put(this, "tried_setting_full_mode", true);
                    triedFullMode = true;
                    openMainActivity();
                    return;
                }
            }

            // pick a random distracting app
            int length = firstNonEmptyAppList.getDistractingAppsPackageNames().size();
            if (length == 0) {
                PrefsHelper.put(this, "tried_setting_full_mode", true);
                triedFullMode = true;
                openMainActivity();
                return;
            }

            // Math.random() is in [0,1), so this index is 0..length-1. Subtracting one and
            // clamping at 0 makes index 0 twice as likely; with length 3, draws 0,1,2 give indices
            // 0,0,1 and the last app is never picked.
            int additionalRandomIndex = (int) (Math.random() * length);
            int randomIndex = Math.max(0, additionalRandomIndex - 1);
            try {
                randomApp = (String) firstNonEmptyAppList.getDistractingAppsPackageNames().get(randomIndex);
            } catch (IndexOutOfBoundsException e) {
                randomApp = (String) firstNonEmptyAppList.getDistractingAppsPackageNames().get(0);
            }

        } catch (ScheduleRepository.NoSchedulesException e) {
            PrefsHelper.put(this, "tried_setting_full_mode", true);
            triedFullMode = true;
            openMainActivity();
            return;
        }

        // get the app label to display on the buttons
        String appLabel;
        // A cached app entry supplies the label; otherwise it is resolved from the package name.
        if (AppRepository.getInstance(getApplicationContext()).getApp(randomApp) != null) {
            appLabel = AppRepository.getInstance(getApplicationContext()).getApp(randomApp).label;
        } else {
            appLabel = AppLabelHelper.getLabel(getApplicationContext(), randomApp);
        }

        String openAppText = getString(R.string.open) + " " + appLabel;
        TextView openAppTextTV = findViewById(R.id.open_app_text);
        openAppTextTV.setText(openAppText);

        Button openApp = findViewById(R.id.button_open_app);
        openApp.setText(openAppText);
        openApp.setOnClickListener(
                new AppClickListener(0, this, randomApp));

        Button buttonSkip = findViewById(R.id.button_skip);
        buttonSkip.setOnClickListener(
                new NavigationClickListener(this, 4));


        // get the distracting app's icon
        ImageView distractingAppIcon = findViewById(R.id.distracting_app_icon);

        IconCache iconCache = IconCache.getInstance();
        Drawable cachedAppIcon = iconCache.getIcon(randomApp);
        // On a cache miss the icon is loaded from the package manager; an uninstalled package
        // leaves the default icon.
        if (cachedAppIcon == null) {
            try {
                PackageManager packageManager = this
                        .getPackageManager();
                cachedAppIcon = packageManager.getApplicationIcon(randomApp);
            } catch (PackageManager.NameNotFoundException e) {
                cachedAppIcon = null;
            }
        }

        if (cachedAppIcon != null)
            distractingAppIcon.setImageDrawable(cachedAppIcon);
    }

    public final void openMainActivity() {
        Intent startActivity = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK-less start still clears the back stack here so onboarding
        // screens cannot be returned to.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startActivity);
    }

    /**
     * Back is swallowed so the user leaves only through the open-app or skip buttons.
     */
    @Override
    public final void onBackPressed() {
        // we do nothing
    }
}
