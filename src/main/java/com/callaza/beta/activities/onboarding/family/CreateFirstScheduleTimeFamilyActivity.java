/*
 * Builds the time-and-days step of the first schedule. It seeds the shared ScheduleDraft with a
 * default name, an all-day range and all seven days. It shows a title built from the current
 * child's first name. It wires the time pickers, the all-day switch and the next button, which
 * uses a ScreenClickListener with code 15.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import base.TimeClickListener;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import app.config.ScheduleDraft;

import familydata.FamilyManager;

import familyflow.ScheduleStepActivity;

import java.util.Arrays;

import app.listeners.AllDaySwitchListener;

public class CreateFirstScheduleTimeFamilyActivity extends ScheduleStepActivity
{
    public static final int NO_FLAGS = 0;

    public CreateFirstScheduleTimeFamilyActivity()
    {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        initBase(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_time_family_activity);
        // This overwrites any name already in the shared draft each time the screen is created.
        ScheduleDraft.getInstance().name = getString(R.string.default_schedule_name);

        TextView titleView = findViewById(R.id.title);
        String childFirstName = FamilyManager.getInstance().getCurrentChild(this).getFirstName();
        // A name ending in lowercase "s" gets only an apostrophe, so "Lucas" becomes "Lucas'" and
        // "Emma" becomes "Emma's". The check is case-sensitive, so a trailing "S" still gets "'s".
        String possessiveForm = childFirstName + (childFirstName.endsWith("s") ? "'" : "'s");
        titleView.setText(getString(R.string.create_with_capital_c) + " " + possessiveForm + " " + getString(R.string.first_schedule_when_to_block_apps));

        LinearLayout stepsLayout = (LinearLayout) findViewById(R.id.create_schedule_steps);
        setupScheduleSteps(stepsLayout, 1);

        startTimeView = (TextView) findViewById(R.id.startTime);
        endTimeView = (TextView) findViewById(R.id.endTime);

        allDaySwitch = (SwitchCompat) findViewById(R.id.schedule_all_day_switch);
        // The range starts at 00:00 to 23:59 with the switch on, so the draft begins as an all-day
        // block.
        setTimeRange("00:00", "23:59");
        allDaySwitch.setChecked(true);

        LinearLayout startTimeLayout = (LinearLayout) findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = (LinearLayout) findViewById(R.id.endTimeLayout);

        startTimeLayout.setOnClickListener(new TimeClickListener(this, 0));
        endTimeLayout.setOnClickListener(new TimeClickListener(this, 1));

        allDaySwitch = (SwitchCompat) findViewById(R.id.schedule_all_day_switch);

        if (ScheduleDraft.getInstance().isAllDay())
            allDaySwitch.setChecked(true);

        // The listener is attached after the initial setChecked calls, so setting the switch
        // during setup does not trigger it.
        allDaySwitch.setOnCheckedChangeListener(new AllDaySwitchListener(startTimeView, endTimeView, 1));

        // A fresh array of seven true values replaces the draft's days, so every day is selected
        // no matter what the draft held before.
        boolean[] daysTemp = new boolean[7];
        Arrays.fill(daysTemp, true);
        ScheduleDraft.getInstance().days = daysTemp;

        // selectedDays is filled for keys 0 to 6 before setupDays runs, because setupDays renders
        // from it.
        for (int i = 0; i < 7; i++)
            selectedDays.put(i, daysTemp[i]);

        setupDays();

        Button nextButton = (Button) findViewById(R.id.next_button);

        nextButton.setOnClickListener(new ScreenClickListener(this, 15));
    }
}
