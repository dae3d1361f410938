/*
 * Overview screen of the first-schedule flow. It shows the draft schedule's name, its apps as a
 * horizontal icon list, its start and end times, the active days and the barrier. onCreate fills
 * these from the ScheduleDraft singleton and builds a map from barrier names to type numbers.
 * onResume applies any barrier type and difficulty passed in the intent. On the first viewing, a
 * user without access is reset to type 3 at difficulty 2. onResume then shows the matching barrier
 * name, and shows the difficulty picker only for types BlockingTimers counts as blocking states.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IconListAdapter;
import app.libversion.Analytics;
import app.barrier.model.AppInfo;
import app.config.BlockingTimers;
import app.config.ScheduleDraft;
import app.config.SubscriptionConfig;
import app.core.AppInfoMapper;
import app.core.TimeFormatUtils;
import app.core.TimePickerHelper;
import app.gate.DifficultyLevelPicker;
import app.listeners.AllDaySwitchListener;
import onboarding.ui.BarrierNextClickListener;
import onboarding.ui.BarrierTimeClickListener;
import onboarding.ui.OnboardingScreenBase;

import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateFirstScheduleBarrierActivity extends OnboardingScreenBase {

    public TextView startTimeText, endTimeText, barrierSelected;
    public LinearLayout difficultyLayout;
    /**
     * Day index (0 for Monday to 6 for Sunday) to on or off, seeded from the draft in onCreate and
     * handed to setupDayButton with each button.
     */
    public final HashMap<Integer, Boolean> dayStates = new HashMap<>();
    /**
     * Created here and passed to every setupDayButton call together with dayStates.
     */
    public final HashMap<Integer, Button> dayButtons = new HashMap<>();
    /**
     * Display string of each barrier mapped to its type number. It is built at the end of
     * onCreate, which always runs before onResume reads it.
     */
    public HashMap<String, Integer> barrierTypes;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_barrier_activity);
        Analytics.getInstance(this).trackEvent("onboarding_schedule overview screen");

        LinearLayout scheduleSteps = findViewById(R.id.create_schedule_steps);
        setupScheduleSteps(scheduleSteps, 4);

        barrierSelected = findViewById(R.id.barrier_selected);
        difficultyLayout = findViewById(R.id.barrier_difficulty_level_layout);

        TextView schedule_name = findViewById(R.id.schedule_name);
        schedule_name.setText(ScheduleDraft.getInstance().name);


        RecyclerView appsRecyclerView = findViewById(R.id.blocked_apps_horizontal_recycler_view);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The draft's apps are cast to ArrayList<String>, so the draft must hold an ArrayList of
        // package names, as the app-selection screen stores.
        ArrayList<AppInfo> appInfos = AppInfoMapper.toAppInfos(this, (ArrayList<String>) ScheduleDraft.getInstance().apps);

        int layout_type = R.layout.horizontal_app_info_35dp;

        IconListAdapter blockedApps = new IconListAdapter(layout_type, appInfos, true);
        appsRecyclerView.setAdapter(blockedApps);



        // Start and end times, with defaults when none are set
        startTimeText = findViewById(R.id.startTime);
        endTimeText = findViewById(R.id.endTime);

        // A null draft time falls back to 09:00 to 17:00, the same window the productivity goal
        // uses.
        String startTime = ScheduleDraft.getInstance().startTime == null ? "09:00" : (String) ScheduleDraft.getInstance().startTime;
        String endTime = ScheduleDraft.getInstance().endTime == null ? "17:00" : (String) ScheduleDraft.getInstance().endTime;

        startTimeText.setText(TimeFormatUtils.formatTime(this, (String) startTime));
        endTimeText.setText(TimeFormatUtils.formatTime(this, (String) endTime));

        /**
         * Toggle button for the whole day or not
         */
        SwitchCompat allDaySwitch = findViewById(R.id.schedule_all_day_switch);

        // Times selection
        LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);

        startTimeLayout.setOnClickListener(new BarrierTimeClickListener(this, allDaySwitch, 0));
        endTimeLayout.setOnClickListener(new BarrierTimeClickListener(this, allDaySwitch, 1));

        // initialize days from ScheduleDraft
        for (int i = 0; i < 7; i++) {
            // The draft's days are cast to boolean[] and read at indexes 0 to 6, so the array must
            // have at least seven entries.
            dayStates.put(i, ((boolean[]) ScheduleDraft.getInstance().days)[i]);
        }

        // The switch is checked before its listener is attached, so restoring this state does not
        // trigger AllDaySwitchListener.
        if(ScheduleDraft.getInstance().isAllDay()) {
            allDaySwitch.setChecked(true);
        }

        allDaySwitch.setOnCheckedChangeListener(new AllDaySwitchListener(startTimeText, endTimeText, 1));

        TimePickerHelper.setupDayButton(findViewById(R.id.monday), 0, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.tuesday), 1, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.wednesday), 2, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.thursday), 3, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.friday), 4, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.saturday), 5, dayButtons, dayStates);
        TimePickerHelper.setupDayButton(findViewById(R.id.sunday), 6, dayButtons, dayStates);

        /**
         * Barrier stuff
         */
        ImageButton edit_barrier_button = findViewById(R.id.edit_barrier_button);
        edit_barrier_button.setOnClickListener(new BarrierNextClickListener(this, 0));

        Button finish_setup = findViewById(R.id.finish_setup_button);
        finish_setup.setOnClickListener(new BarrierNextClickListener(this, 1));

        // barrier names mapped to barrier types
        barrierTypes = new HashMap<>();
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

        // Barrier type and difficulty can be passed in by the caller
        if(getIntent() != null && getIntent().hasExtra("BARRIER_TYPE")) {
            // hasExtra is checked first, so without the extra the draft keeps its current type;
            // the BlockingTimers value is only getIntExtra's fallback.
            ScheduleDraft.getInstance().barrierType = getIntent().getIntExtra("BARRIER_TYPE", BlockingTimers.getInstance(this).getBlockingMode(this));
        }

        if(getIntent() != null && getIntent().hasExtra("BARRIER_DIFFICULTY")) {
            ScheduleDraft.getInstance().barrierDifficulty = getIntent().getIntExtra("BARRIER_DIFFICULTY", 2);
        }

        // This check comes after the extras are applied, so for a user without access the flag
        // overrides any passed-in type and difficulty with 3 and 2.
        if(getIntent() != null && getIntent().getBooleanExtra("first_time_seeing_overview", false)) {
            boolean hasAccess = SubscriptionConfig.getInstance(this).checkAccess(this);

            if(!hasAccess) {
                ScheduleDraft.getInstance().barrierType = 3;
                ScheduleDraft.getInstance().barrierDifficulty = 2;
            }
        }

        // Show the name of the selected barrier type, or nothing if it has no name
        int selectedType = ScheduleDraft.getInstance().barrierType;
        String selectedName = "";
        // If no name maps to the draft's type, the label stays empty.
        for (String name : barrierTypes.keySet()) {
            if (barrierTypes.get(name) == selectedType) {
                selectedName = name;
                break;
            }
        }
        barrierSelected.setText(selectedName);

        // Set difficulty layout visibility and set up its options when a blocking state is selected
        int barrierType = ScheduleDraft.getInstance().barrierType;
        // The picker is set up only when it is visible, and starts from the draft's current
        // difficulty.
        if (BlockingTimers.isBlockingState(barrierType)) {
            difficultyLayout.setVisibility(View.VISIBLE);
            DifficultyLevelPicker.setup(
                    this,
                    ScheduleDraft.getInstance().barrierDifficulty,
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
