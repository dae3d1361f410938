/*
 * Settings screen for the distraction reminder. It shows an on/off switch, set from
 * AppConfig.reminderIsOn, and the reminder interval, formatted from AppConfig.reminderTime.
 * Changes to the switch and taps on the interval row go to shared listeners, selected by code 2
 * and code 0.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.callaza.beta.R;

import app.config.AppConfig;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;

import formatting.DateFormatter;

import app.toggles.SwitchChangeListener;

public class DistractionReminderActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;
    public TextView reminderIntervalView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_activity);

        setHeader(getString(R.string.header_reminder), false);
        final LinearLayout reminderOnOffLayout = findViewById(R.id.reminderOnOffLayout);
        final LinearLayout afterXMinutesLayout = findViewById(R.id.after_x_minutes);

        // The on/off row reuses a generic permission-row layout, so its title, explanation and
        // switch are looked up inside that row and relabelled below.
        final TextView permissionName = reminderOnOffLayout.findViewById(R.id.permissionName);
        final TextView permissionExplanation = reminderOnOffLayout.findViewById(R.id.permissionExplanation);
        final SwitchCompat permissionSwitch = (SwitchCompat) reminderOnOffLayout
                .findViewById(R.id.permissionSwitch);
        reminderIntervalView = findViewById(R.id.reminder_after_x_minutes);
        // The switch is set before its listener is attached, so this initial value does not run
        // the listener.
        permissionSwitch.setChecked(AppConfig.getInstance(this).reminderIsOn);
        // reminderTime is passed to DateFormatter.formatMillis as a millisecond value for display.
        reminderIntervalView.setText(DateFormatter.formatMillis(
                AppConfig.getInstance(this).reminderTime, this));

        permissionName.setText(R.string.receive_reminder);
        permissionExplanation.setText(R.string.receive_reminder_explanation);

        permissionSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 2));
        afterXMinutesLayout.setOnClickListener(new ActionClickListener(this, 0));
    }
}
