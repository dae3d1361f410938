/*
 * Builds the onboarding step where the user sets the hours and weekdays of the first schedule,
 * reading every initial value from the ScheduleSettings singleton. The heading embeds the chosen
 * goal name, the start and end labels show the stored times through TimeFormatter, and the all-day
 * switch starts checked when the stored schedule is all day. Seven day buttons are bound by
 * DayButtonBinder against dayEnabledMap and dayButtonMap, the two maps this activity holds for day
 * state. The next button gets a listener built with 6 and this activity.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cd.ScheduleSettings;

import com.callaza.beta.R;
import app.libversion.Analytics;

import dialogs.PurchaseAnalyticsHandler;

import ec.NextButtonClickListener;

import ed.AllDayCheckedListener;
import ed.DayButtonBinder;

import hc.BaseOnboardingActivity;
import hc.EndTimeClickListener;
import hc.StartTimeClickListener;

import java.util.HashMap;

import ud.TimeFormatter;

public class CreateFirstScheduleTimeActivity extends BaseOnboardingActivity {
    public static final int INITIAL_TIME_INDEX = 0;

    public TextView startTimeView;
    public TextView endTimeView;

    /**
     * Keys 0 to 6 run from Monday to Sunday, matching the indexes passed in the bindDayButton
     * calls below.
     */
    public HashMap<Integer, Boolean> dayEnabledMap = new HashMap<>();
    public HashMap<Integer, Button> dayButtonMap = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_time_activity);
        Analytics.getInstance(this).logProperty(null, "onboarding_select time screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_select time screen", null, null);

        // set step indicator
        int progress = 1;
        LinearLayout progressBar = findViewById(R.id.create_schedule_steps);
        // The indicator is drawn into the create_schedule_steps layout at step 1.
        setStepIndicator(progressBar , progress);

        TextView textWhenBlockSchedule = findViewById(R.id.textWhenBlockSchedule);
        String goalName = ScheduleSettings.getInstance().goalName;
        textWhenBlockSchedule.setText(getString(R.string.set_when_you_want) + " " + goalName + " " + getString(R.string.schedule_to_block_apps));

        LinearLayout barrierDifficultyLayout = findViewById(R.id.barrier_with_difficulty_layout);
        barrierDifficultyLayout.setVisibility(View.GONE);

        startTimeView = findViewById(R.id.startTime);
        endTimeView = findViewById(R.id.endTime);

        startTimeView.setText(TimeFormatter.formatTime(this, ScheduleSettings.getInstance().startTime));
        endTimeView.setText(TimeFormatter.formatTime(this, ScheduleSettings.getInstance().endTime));

        SwitchCompat scheduleAllDaySwitch = findViewById(R.id.schedule_all_day_switch);

        LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);

        startTimeLayout.setOnClickListener(new StartTimeClickListener(this, scheduleAllDaySwitch, 1));
        endTimeLayout.setOnClickListener(new EndTimeClickListener(this, scheduleAllDaySwitch, 1));

        // Copies the seven stored flags into the map. Because the entries are boxed Boolean
        // values, changing an entry in the map leaves the dayEnabled array itself unchanged.
        for (int i = 0; i < 7; i++) {
            dayEnabledMap.put(i, ScheduleSettings.getInstance().dayEnabled[i]);
        }

        // The switch is set before its listener is attached, so restoring the all-day state does
        // not trigger AllDayCheckedListener.
        if (ScheduleSettings.getInstance().isAllDay()) {
            scheduleAllDaySwitch.setChecked(true);
        }

        scheduleAllDaySwitch.setOnCheckedChangeListener(new AllDayCheckedListener(startTimeView, endTimeView));

        // Each call passes the day index along with the same two maps, and by this point
        // dayEnabledMap already holds all seven stored flags.
        DayButtonBinder.bindDayButton(findViewById(R.id.monday), 0, dayButtonMap, dayEnabledMap);
        DayButtonBinder.bindDayButton(findViewById(R.id.tuesday), 1, dayButtonMap, dayEnabledMap);
        DayButtonBinder.bindDayButton(findViewById(R.id.wednesday), 2, dayButtonMap, dayEnabledMap);
        DayButtonBinder.bindDayButton(findViewById(R.id.thursday), 3, dayButtonMap, dayEnabledMap);
        DayButtonBinder.bindDayButton(findViewById(R.id.friday), 4, dayButtonMap, dayEnabledMap);
        DayButtonBinder.bindDayButton(findViewById(R.id.saturday), 5, dayButtonMap, dayEnabledMap);
        DayButtonBinder.bindDayButton(findViewById(R.id.sunday), 6, dayButtonMap, dayEnabledMap);

        Button nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new NextButtonClickListener(6, this));
    }
}
