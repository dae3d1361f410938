/*
 * Lets the user pick the active hours and weekdays of the first schedule during onboarding,
 * starting from the ScheduleDraft singleton. onCreate fills in the name, times, all-day switch and
 * day map from the draft, then wires listeners that work on this activity's public fields.
 * TimeClickListener and AllDaySwitchListener act on the start and end TextViews, and
 * TimePickerHelper receives the two day maps. The next button goes to ScreenClickListener with
 * code 15.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core.TimeFormatUtils;
import app.core.TimePickerHelper;
import app.config.ScheduleDraft;
import app.listeners.AllDaySwitchListener;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import dialogs.PurchaseAnalyticsHandler;

import onboarding.ui.OnboardingScreenBase;
import onboarding.ui.TimeClickListener;

import app.libversion.Analytics;

import java.util.HashMap;

public class CreateFirstScheduleTimeActivity extends OnboardingScreenBase {

    /**
     * Keys 0 to 6 follow the button order Monday to Sunday. The values start as a copy of the
     * draft's days array and are handed to TimePickerHelper together with each button.
     */
    public final HashMap<Integer, Boolean> dayStates = new HashMap<>();
    public final HashMap<Integer, Button> dayButtons = new HashMap<>();

    public TextView startTimeView;
    public TextView endTimeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_time_activity);

        Analytics.getInstance(this).logScreen("onboarding_select time screen");
        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("onboarding_select time screen", null, null);

        LinearLayout stepsContainer = findViewById(R.id.create_schedule_steps);
        setupScheduleSteps(stepsContainer, 1);
        TextView scheduleName = findViewById(R.id.scheduleName);
        scheduleName.setText(ScheduleDraft.getInstance().name);

        // Hide barrier configuration section in onboarding
        LinearLayout barrierConfigLayout = findViewById(R.id.barrier_with_difficulty_layout);
        barrierConfigLayout.setVisibility(View.GONE);

        startTimeView = findViewById(R.id.startTime);
        endTimeView = findViewById(R.id.endTime);

        // A draft without times falls back to 09:00 and 17:00, so a fresh draft shows a
        // nine-to-five window; both strings pass through TimeFormatUtils before they are
        // displayed.
        String initialStart = (String) ScheduleDraft.getInstance().startTime == null ? "09:00" : (String) ScheduleDraft.getInstance().startTime;
        String initialEnd = (String) ScheduleDraft.getInstance().endTime == null ? "17:00" : (String) ScheduleDraft.getInstance().endTime;
        startTimeView.setText(TimeFormatUtils.formatTime(this, initialStart));
        endTimeView.setText(TimeFormatUtils.formatTime(this, initialEnd));

        SwitchCompat allDaySwitch = findViewById(R.id.schedule_all_day_switch);
        LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);

        // The last argument tells the shared listener class which time row was tapped: 0 for start
        // and 1 for end. Both listeners also get the all-day switch.
        startTimeLayout.setOnClickListener(new TimeClickListener(this,allDaySwitch,0));
        endTimeLayout.setOnClickListener(new TimeClickListener(this,allDaySwitch,1));

        // Initial day selection
        for (int i = 0; i < 7; i++) {
            // The draft's days are read as a boolean array, so it must hold at least seven entries
            // or this loop throws.
            dayStates.put(i, ((boolean[]) ScheduleDraft.getInstance().days)[i]);
        }
        if (ScheduleDraft.getInstance().isAllDay()) {
            // The switch is checked before the listener below is attached, so restoring an all-day
            // draft does not trigger AllDaySwitchListener.
            allDaySwitch.setChecked(true);
        }

        allDaySwitch.setOnCheckedChangeListener(new AllDaySwitchListener(startTimeView, endTimeView, 1));

        TimePickerHelper.setupDayButton(findViewById(R.id.monday), 0, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.tuesday), 1, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.wednesday), 2, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.thursday), 3, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.friday), 4, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.saturday), 5, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.sunday), 6, dayButtons, dayStates);

        Button nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new ScreenClickListener(this, 15));
    }

}
