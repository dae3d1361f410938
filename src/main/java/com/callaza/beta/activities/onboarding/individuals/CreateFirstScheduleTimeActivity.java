/*
 * Step 1 of first-schedule setup, where the schedule's active hours and days are set. The schedule
 * name is shown, the barrier section is hidden, and start and end times are drawn through
 * showTimes. Clicks on the time rows go to TimeLayoutClickListener with codes 0 (start) and 1
 * (end). The all-day switch and day selection are restored from NewSchedule, and the next button
 * advances through a ScreenClickListener with code 25.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.AllDaySwitchListener;
import dialogs.PurchaseAnalyticsHandler;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import pickers.TimeLayoutClickListener;

import schedule.NewSchedule;

import setup.ScheduleSetupActivity;

import app.libversion.Analytics;

public class CreateFirstScheduleTimeActivity extends ScheduleSetupActivity {

    public CreateFirstScheduleTimeActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_time_activity);
        Analytics.getInstance(this).log("onboarding_select time screen");
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_select time screen", null, null);
        showStep(findViewById(R.id.create_schedule_steps), 1);

        ((TextView)findViewById(R.id.scheduleName)).setText(NewSchedule.getInstance().name);

        // This screen reuses a layout that includes the barrier section, which is hidden here.
        findViewById(R.id.barrier_with_difficulty_layout).setVisibility(View.GONE);

        startTimeView = findViewById(R.id.startTime);
        endTimeView = findViewById(R.id.endTime);
        // The time views must be assigned before showTimes, which draws into them.
        showTimes("09:00", "17:00");

        LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);

        startTimeLayout.setOnClickListener(new TimeLayoutClickListener(this, 0));
        endTimeLayout.setOnClickListener(new TimeLayoutClickListener(this, 1));

        allDaySwitch = findViewById(R.id.schedule_all_day_switch);
        // Checked before the listener is attached, so restoring all-day does not fire
        // AllDaySwitchListener.
        if (NewSchedule.getInstance().isAllDay()) {
            allDaySwitch.setChecked(true);
        }
        allDaySwitch.setOnCheckedChangeListener(new AllDaySwitchListener(
                startTimeView,
                endTimeView,
                1));

        // Copies the seven stored day flags into selectedDays so showDays can draw them.
        for (int day = 0; day < 7; day++) selectedDays.put(day, ((boolean[]) NewSchedule.getInstance().days)[day]);

        showDays();

        Button nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new ScreenClickListener(this, 25));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeated on each resume, so the time labels are redrawn whenever the screen comes back
        // to the foreground.
        showTimes("09:00", "17:00");
    }
}
