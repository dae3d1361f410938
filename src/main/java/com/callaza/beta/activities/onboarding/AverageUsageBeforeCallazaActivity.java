/*
 * Onboarding screen that shows the user's estimated daily usage before the app and lets them
 * confirm or edit it. onCreate first starts VitalPermissionActivity if usage access is missing,
 * then binds the views and calls setupButtons. setupButtons wires the listeners and queues an
 * AverageUsageRunnable on the background executor. showTimePicker opens a 24-hour picker seeded
 * from averageUsage, with AverageUsageTimeSetListener receiving the choice. onPause saves the
 * value only when timeChanged is set, and the back button works only once OnboardingGate allows
 * continuing.
 */
package com.callaza.beta.activities.onboarding;

import executor.BackgroundExecutor;

import app.callaza.tasks.OnboardingGate;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.BaseSettingsActivity;
import app.listeners.NotificationPermissionManager;
import app.gate.AppUtils;
import app.core.Prefs;
import app.usage.UsageStorage;

import com.callaza.beta.R;

import java.util.concurrent.TimeUnit;

import onboarding.ui.AverageUsageClickListener;
import onboarding.ui.AverageUsageRunnable;
import onboarding.ui.AverageUsageTimeSetListener;

/**
 * Android specific activity.
 */
public class AverageUsageBeforeCallazaActivity extends BaseSettingsActivity {
    public TextView averageUsageText;
    public Button continueButton, editButton;
    /**
     * Usage estimate in milliseconds; showTimePicker splits it into hours and minutes and onPause
     * stores it.
     */
    public long averageUsage;
    public LinearLayout timeLayout;
    public boolean timeChanged = false;

    public final void setupButtons() {
        editButton.setOnClickListener(new AverageUsageClickListener(this, 0));
        continueButton.setOnClickListener(new AverageUsageClickListener(this, 1));
        boolean canContinue = OnboardingGate.getInstance().canContinue(this);
        // The label is chosen once from the gate's state at setup: continue_now when continuing is
        // allowed, otherwise seems_right_to_me.
        continueButton.setText(getString(canContinue ? R.string.continue_now : R.string.seems_right_to_me));

        timeLayout.setOnClickListener(new AverageUsageClickListener(this, 2));

        BackgroundExecutor.getExecutor().execute(new AverageUsageRunnable(this, 0));
    }

    public final void showTimePicker() {
        int hours = (int) TimeUnit.HOURS.convert(averageUsage, TimeUnit.MILLISECONDS);
        // Minutes are what remains after removing whole hours, and seconds are dropped. For
        // example, 9,000,000 ms gives 2 hours, which leaves 1,800,000 ms, or 30 minutes.
        int minutes = (int) TimeUnit.MINUTES.convert(averageUsage - hours * 60L * 60L * 1000L, TimeUnit.MILLISECONDS);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new AverageUsageTimeSetListener(this), hours, minutes, true);
        mTimePicker.setTitle(getString(R.string.what_s_your_estimated_daily_usage_before_callaza));
        mTimePicker.show();
    }

    /*
    Back button only lets the user leave once they are allowed to continue.
     */
    @Override
    public final void onBackPressed() {
        boolean canContinue = OnboardingGate.getInstance().canContinue(this);
        if(canContinue) {
            super.onBackPressed();
        } else {
            // Ask them to confirm their usage.
            AppUtils.showToast(Toast.LENGTH_SHORT, this,
                    getString(R.string.store_avg_before_callaza_first));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.average_usage_before_callaza_activity);

        if(!NotificationPermissionManager.getInstance().hasUsageAccess(this)) {
            // The permission screen is started without finishing this one, so onCreate goes on to
            // bind the views underneath it.
            Intent intent = new Intent(this, VitalPermissionActivity.class);
            startActivity(intent);
        }

        averageUsageText = findViewById(R.id.average_usage);
        continueButton = findViewById(R.id.button_continue);
        editButton = findViewById(R.id.button_edit);
        timeLayout = findViewById(R.id.time_layout);
        setupButtons();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(timeChanged) {
            // The assignment inside the call updates UsageStorage's averageUsageMillis and passes
            // the same value to Prefs under "avg_before_callaza".
            Prefs.setLong(UsageStorage.getInstance(this).averageUsageMillis = averageUsage, this, "avg_before_callaza");
        }
    }
}
