/*
 * Asks the user for their average daily phone usage before Callaza and stores it. onCreate wires
 * the edit, continue and time-row listeners, then starts an AverageUsageLoader on the background
 * executor. showTimePicker opens a 24-hour picker seeded from averageUsageMillis. onPause writes
 * the value to both the in-memory usage data and the "avg_before_callaza" preference, but only
 * while shouldSave is true. Back navigation is blocked until such a value exists.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.callaza.beta.R;

import java.util.concurrent.TimeUnit;

import listeners.AverageUsageClickListener;
import listeners.AverageUsageLoader;
import listeners.AverageUsageTimeSetListener;

import permissions.PermissionManager;

import prefs.Preferences;

import usage.UsageHelper;

import util.Toasts;

public class AverageUsageBeforeCallazaActivity extends BaseActivity {

    public TextView averageUsageView;
    public Button continueButton, editButton;
    public LinearLayout timeLayout;

    //region usage data gathering
    public long averageUsageMillis;
    /**
     * Starts false, so leaving the screen writes nothing until something sets this flag.
     */
    public boolean shouldSave = false;
    //endregion

    //region forget to store
    @Override
    public final void onBackPressed() {
        // Back only works once an average is stored; until then a toast asks the user to store it
        // first.
        if (UsageHelper.getInstance().hasAverageBeforeCallaza(this)) {
            super.onBackPressed();
        } else {
            Toasts.show(0,
                    this,
                    getString(R.string.store_avg_before_callaza_first));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (shouldSave) {
            // The assignment runs first, so the in-memory usage data and the "avg_before_callaza"
            // preference always get the same value.
            Preferences.putLong(
                    data.UsageData.getInstance(this).averageBeforeCallaza = averageUsageMillis,
                    this,
                    "avg_before_callaza"
            );
        }
    }
    //endregion

    //region set up
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);
        setContentView(R.layout.average_usage_before_callaza_activity);
        // Opens the permission screen on top when usage access is missing, but setup below still
        // runs, so this screen is ready when the user comes back.
        if (!PermissionManager.getInstance().hasUsageAccess(this)) {
            startActivity(new Intent(this, VitalPermissionActivity.class));
        }

        averageUsageView = findViewById(R.id.average_usage);
        continueButton = findViewById(R.id.button_continue);
        editButton = findViewById(R.id.button_edit);
        timeLayout = findViewById(R.id.time_layout);

        setUpListeners();
    }

    public final void setUpListeners() {

        // All three views share one listener class, told apart by the codes 0, 1 and 2.
        editButton.setOnClickListener(new AverageUsageClickListener(this, 0));

        continueButton.setOnClickListener(new AverageUsageClickListener(this, 1));
        // The continue label changes depending on whether an average was already stored.
        continueButton.setText(getString(UsageHelper.getInstance().hasAverageBeforeCallaza(this) ? R.string.continue_now : R.string.seems_right_to_me));

        timeLayout.setOnClickListener(new AverageUsageClickListener(this, 2));

        // The loader runs on the background executor rather than the UI thread.
        executor.BackgroundExecutor.get().execute(new AverageUsageLoader(this, 0));
    }
    //endregion

    //region trigger functions

    public final void showTimePicker() {
        // Splits the millisecond value into whole hours and leftover minutes. For example,
        // 9,000,000 ms gives 2 hours, then 9,000,000 − 7,200,000 = 1,800,000 ms gives 30 minutes.
        int hours = (int) TimeUnit.MILLISECONDS.toHours(averageUsageMillis);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(averageUsageMillis - (hours * 60 * 60 * 1000L));

        // The final true puts the picker in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new AverageUsageTimeSetListener(this),
                hours, minutes, true);
        timePickerDialog.setTitle(getString(R.string.what_s_your_estimated_daily_usage_before_callaza));
        timePickerDialog.show();
    }
    //endregion
}
