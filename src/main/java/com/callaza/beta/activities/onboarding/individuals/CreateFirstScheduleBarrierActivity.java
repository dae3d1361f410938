/*
 * Step 4 of first-schedule setup: an overview of the new schedule before finishing. onCreate shows
 * the name, a horizontal strip of chosen apps, start and end times, selected days and the all-day
 * switch, and builds a map from localized barrier labels to barrier type codes. onResume applies
 * any BARRIER_TYPE or BARRIER_DIFFICULTY intent extras to NewSchedule, then looks up the label for
 * the current type and shows the five-level difficulty indicator only for types that have one.
 */
package com.callaza.beta.activities.onboarding.individuals;

import adapters.HorizontalAppAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.AppInfos;

import base.AllDaySwitchListener;

import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.BarrierOverviewClickListener;
import listeners.ScheduleTimeClickListener;

import schedule.BarrierSettings;
import schedule.NewSchedule;
import schedule.OnboardingProgress;

import setup.ScheduleSetupActivity;

import app.libversion.Analytics;

import util.DifficultyIndicator;
import util.TimeFormat;

public class CreateFirstScheduleBarrierActivity extends ScheduleSetupActivity {

    public LinearLayout difficultyLayout;
    public TextView barrierSelectedView, startTimeLabel, endTimeLabel;
    /**
     * Keys are localized barrier labels and values are integer barrier type codes. The codes are
     * unique, so each code matches at most one label.
     */
    public HashMap barrierTypes;

    public CreateFirstScheduleBarrierActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_barrier_activity);
        Analytics.getInstance(this).log("onboarding_schedule overview screen");
        showStep(findViewById(R.id.create_schedule_steps), 4);

        barrierSelectedView = findViewById(R.id.barrier_selected);
        difficultyLayout = findViewById(R.id.barrier_difficulty_level_layout);

        ((TextView)findViewById(R.id.schedule_name)).setText(NewSchedule.getInstance().name);

        RecyclerView recyclerView = findViewById(R.id.blocked_apps_horizontal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        HorizontalAppAdapter recyclerViewAdapter = new HorizontalAppAdapter(
                R.layout.horizontal_app_info_35dp,
                AppInfos.load(this, (ArrayList) NewSchedule.getInstance().apps),
                true
        );
        recyclerView.setAdapter(recyclerViewAdapter);

        startTimeLabel = findViewById(R.id.startTime);
        endTimeLabel = findViewById(R.id.endTime);

        // Shows 09:00 and 17:00 when the schedule has no start or end time yet.
        startTimeLabel.setText(
                TimeFormat.format(
                        this,
                        (String) NewSchedule.getInstance().startTime == null ? "09:00" : (String) NewSchedule.getInstance().startTime
                )
        );
        endTimeLabel.setText(
                TimeFormat.format(
                        this,
                        (String) NewSchedule.getInstance().endTime == null ? "17:00" : (String) NewSchedule.getInstance().endTime
                )
        );

        SwitchCompat allDayToggle = findViewById(R.id.schedule_all_day_switch);
        LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);

        startTimeLayout.setOnClickListener(new ScheduleTimeClickListener(this, allDayToggle, 0));
        endTimeLayout.setOnClickListener(new ScheduleTimeClickListener(this, allDayToggle, 1));

        // Copies the first seven entries of the schedule's boolean day array into selectedDays,
        // keyed 0 to 6, before showDays draws them.
        for (int day = 0; day < 7; day++) selectedDays.put(day, ((boolean[]) NewSchedule.getInstance().days)[day]);

        // The switch is checked before its listener is attached, so restoring the saved state does
        // not fire AllDaySwitchListener.
        if (NewSchedule.getInstance().isAllDay()) {
            allDayToggle.setChecked(true);
        }

        allDayToggle.setOnCheckedChangeListener(new AllDaySwitchListener(
                startTimeLabel,
                endTimeLabel,
                1));

        showDays();

        ImageButton editBarrierButton = findViewById(R.id.edit_barrier_button);
        editBarrierButton.setOnClickListener(new BarrierOverviewClickListener(this, 0));
        Button finishSetupButton = findViewById(R.id.finish_setup_button);
        finishSetupButton.setOnClickListener(new BarrierOverviewClickListener(this, 1));

        // Built in onCreate because onResume, which always runs after onCreate, reads it.
        barrierTypes = new HashMap<String, Integer>();
        barrierTypes.put(getString(R.string.barrier_charging), 7);
        barrierTypes.put(getString(R.string.callaza_tag), 6);
        barrierTypes.put(getString(R.string.barrier_qr), 2);
        barrierTypes.put(getString(R.string.barrier_random), 5);
        barrierTypes.put(getString(R.string.barrier_scroll), 4);
        barrierTypes.put(getString(R.string.barrier_shake), 0);
        barrierTypes.put(getString(R.string.barrier_tap_pattern), 3);
        barrierTypes.put(getString(R.string.walk_barrier), 8);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The launching intent is read on every resume, so its barrier values are written into
        // NewSchedule again each time the screen returns.
        if (getIntent() != null && getIntent().hasExtra("BARRIER_TYPE"))
            NewSchedule
                    .getInstance()
                    .barrierType = getIntent().getIntExtra(
                            "BARRIER_TYPE",
                            BarrierSettings.getInstance(this).getDefaultBarrierType(this)
            );

            // getIntExtra falls back to 2 only when the key holds no int value.
            if (getIntent() != null && getIntent().hasExtra("BARRIER_DIFFICULTY"))
            NewSchedule.getInstance().difficulty = getIntent().getIntExtra("BARRIER_DIFFICULTY", 2);

        if (getIntent() != null && getIntent().getBooleanExtra("first_time_seeing_overview", false)) {
            OnboardingProgress.getInstance(this).getClass();
        }

        int selectedBarrierType = NewSchedule.getInstance().barrierType;

        String barrier = "";
        // Reverse lookup by scanning the map, because it is keyed by label. No label maps to code
        // 1, and an unmatched code leaves the label empty.
        for (Object barrierElem : barrierTypes.keySet()) {
            if ((int) barrierTypes.get(barrierElem) == selectedBarrierType) {
                barrier = (String) barrierElem;
                break;
            }
        }

        barrierSelectedView.setText(barrier);
        // The difficulty row is shown only for barrier types that BarrierSettings says have
        // levels; otherwise it is removed from the layout.
        if (BarrierSettings.hasDifficulty(NewSchedule.getInstance().barrierType)) {
            difficultyLayout.setVisibility(View.VISIBLE);
            DifficultyIndicator.show(
                    this,
                    NewSchedule.getInstance().difficulty,
                    findViewById(R.id.difficultyLevel_1),
                    findViewById(R.id.difficultyLevel_2),
                    findViewById(R.id.difficultyLevel_3),
                    findViewById(R.id.difficultyLevel_4),
                    findViewById(R.id.difficultyLevel_5)
            );
        } else {
            difficultyLayout.setVisibility(View.GONE);
        }
    }
}
