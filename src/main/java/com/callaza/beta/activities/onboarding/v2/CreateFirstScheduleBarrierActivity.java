/*
 * Final onboarding step for a schedule. It shows the draft's name and chosen apps and lets the
 * user set start and end times, active days, all-day mode and the distraction barrier. onCreate
 * fills the views from the shared schedule draft and builds a map from barrier display names to
 * numeric type codes. onResume applies any barrier type or difficulty passed in the intent to the
 * draft, then finds the type in that map to show its name. The difficulty levels appear only for
 * barrier types that need them.
 */
package com.callaza.beta.activities.onboarding.v2;

import dialogs.PurchaseAnalyticsHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.ViewUtils;

import cd.BarrierHelper;
import cd.ScheduleDraft;
import cd.SessionManager;

import com.callaza.beta.R;
import app.libversion.Analytics;

import ec.ActionClickListener;
import ec.EditBarrierClickListener;

import ed.AllDayCheckedListener;
import ed.DayToggleBinder;

import hc.BaseOnboardingActivity;
import hc.EndTimeClickListener;
import hc.StartTimeClickListener;

import j7.IconCache;

import java.util.HashMap;

import lc.HorizontalAppAdapter;

import pc.BarrierAccessPrompt;

import ud.TimeFormatter;

public class CreateFirstScheduleBarrierActivity extends BaseOnboardingActivity {
    public TextView barrierSelectedText;
    public LinearLayout difficultyLayout;
    public LinearLayout grayOutLayout;
    public TextView startTimeText;
    public TextView endTimeText;
    /**
     * Raw map from a localized barrier name to its integer type code; onResume searches it by
     * value to turn the draft's code back into a name.
     */
    public HashMap barrierTypes;
    // variable used to check which days a time was selected
    public HashMap<Integer, Boolean> dayStates = new HashMap<>();
    /**
     * Indexed like dayStates, from 0 for Monday to 6 for Sunday, as bound below.
     */
    public HashMap<Integer, Button> dayButtons = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_barrier_activity);

        Analytics.getInstance(this).logProperty(null,"onboarding_change distraction barrier screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_change distraction barrier screen", null, null);

        // setupMode 0 hides the step timeline, and further down the finish button is relabelled to
        // save and activate. Any other mode shows step 4 and hides the app icon instead.
        if (ScheduleDraft.getInstance().setupMode == 0){
            findViewById(R.id.create_schedule_steps).setVisibility(View.GONE);
        } else {
            findViewById(R.id.callaza_icon).setVisibility(View.GONE);
            LinearLayout timeline = findViewById(R.id.create_schedule_steps);
            showSteps(timeline, 4);
        }

        grayOutLayout = findViewById(R.id.gray_out_layout);
        barrierSelectedText = findViewById(R.id.barrier_selected);
        difficultyLayout = findViewById(R.id.barrier_difficulty_level_layout);

        TextView scheduleNameLayout = findViewById(R.id.schedule_name);
        scheduleNameLayout.setText(ScheduleDraft.getInstance().name);

        // set up blocked apps horizontal scroll view on top of the screen
        RecyclerView blockedHorizontalScroll = findViewById(R.id.blocked_apps_horizontal_recycler_view);
        // set the layout manager as horizontal
        blockedHorizontalScroll.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // set the adapter for the recycler view
        blockedHorizontalScroll.setAdapter(new HorizontalAppAdapter(R.layout.horizontal_app_info_35dp,
                IconCache.getInstance().getAppInfos(ScheduleDraft.getInstance().apps),
                true));

        // set up initial start and end times based on schedule
        startTimeText = findViewById(R.id.startTime);
        endTimeText = findViewById(R.id.endTime);
        // Both times come straight from the draft, so they show whatever earlier steps or defaults
        // set there.
        startTimeText.setText(TimeFormatter.format(this, ScheduleDraft.getInstance().startTime));
        endTimeText.setText(TimeFormatter.format(this, ScheduleDraft.getInstance().endTime));

        SwitchCompat allDaySwitch = findViewById(R.id.schedule_all_day_switch);
        LinearLayout startTimeLayout = findViewById(R.id.startTimeLayout);
        LinearLayout endTimeLayout = findViewById(R.id.endTimeLayout);

        startTimeLayout.setOnClickListener(new StartTimeClickListener(this, allDaySwitch, 0));

        endTimeLayout.setOnClickListener(new EndTimeClickListener(this, allDaySwitch, 0));

        // set days layout
        for (int i = 0; i < 7; i++)
            dayStates.put(i, ScheduleDraft.getInstance().days[i]);

        // The switch is only turned on here, never off. It is set before its listener is attached
        // below, so this first check does not reach AllDayCheckedListener.
        if (ScheduleDraft.getInstance().isAllDay()) {
            allDaySwitch.setChecked(true);
        }

        allDaySwitch.setOnCheckedChangeListener(new AllDayCheckedListener(startTimeText, endTimeText));

        // Index 0 is Monday and 6 is Sunday, matching the order in which the draft's seven day
        // flags were copied into dayStates above.
        DayToggleBinder.bind(findViewById(R.id.monday), 0, dayButtons, dayStates);
        DayToggleBinder.bind(findViewById(R.id.tuesday), 1, dayButtons, dayStates);
        DayToggleBinder.bind(findViewById(R.id.wednesday), 2, dayButtons, dayStates);
        DayToggleBinder.bind(findViewById(R.id.thursday), 3, dayButtons, dayStates);
        DayToggleBinder.bind(findViewById(R.id.friday), 4, dayButtons, dayStates);
        DayToggleBinder.bind(findViewById(R.id.saturday), 5, dayButtons, dayStates);
        DayToggleBinder.bind(findViewById(R.id.sunday), 6, dayButtons, dayStates);

        ImageButton editBarrier = findViewById(R.id.edit_barrier_button);
        editBarrier.setOnClickListener(new EditBarrierClickListener(5, this));

        Button finishSetup = findViewById(R.id.finish_setup_button);
        if (ScheduleDraft.getInstance().setupMode == 0){
            finishSetup.setText(R.string.save_and_activate_schedule);
        }
        finishSetup.setOnClickListener(new ActionClickListener(5, this));

        // Codes are stored by display name, so if two of these resource strings were equal, the
        // later put would replace the earlier entry.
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

        // Checked on every resume: without access a BarrierAccessPrompt is created, otherwise the
        // gray overlay is hidden. Nothing here makes the overlay visible again.
        if (!SessionManager.getInstance(this).hasAccess){
            new BarrierAccessPrompt(this);
        } else {
            grayOutLayout.setVisibility(View.INVISIBLE);
        }

        // Barrier choices arrive as intent extras. The activity keeps the same intent, so these
        // values are applied to the draft again on every resume.
        if (getIntent() != null && getIntent().hasExtra("BARRIER_TYPE")){
            ScheduleDraft.getInstance().barrierType =
                    getIntent().getIntExtra("BARRIER_TYPE",
                            BarrierHelper.getInstance(this).defaultBarrierType(this));
        }

        if (getIntent() != null && getIntent().hasExtra("BARRIER_DIFFICULTY")){
            ScheduleDraft.getInstance().barrierDifficulty =
                    getIntent().getIntExtra("BARRIER_DIFFICULTY",
                            2);
        }

        // look up the name of the selected barrier type
        int barrierType = ScheduleDraft.getInstance().barrierType;
        // Stays empty when no map entry has the draft's code, which leaves the label blank; for
        // example, code 4 matches the scroll barrier string.
        String barrierName = "";
        // Linear search by value over the eight entries; the first key whose code matches wins.
        for (Object key : barrierTypes.keySet()) {
            if (((Integer) barrierTypes.get(key)).intValue() == barrierType) {
                barrierName = (String) key;
                break;
            }
        }
        barrierSelectedText.setText(barrierName);

        // The five-level picker is shown only for barrier types that need a difficulty, and it is
        // bound to the draft's current difficulty.
        if (BarrierHelper.needsDifficulty(ScheduleDraft.getInstance().barrierType)){
            difficultyLayout.setVisibility(View.VISIBLE);
            ViewUtils.bindDifficultyLevels(this,
                    ScheduleDraft.getInstance().barrierDifficulty,
                    findViewById(R.id.difficultyLevel_1) ,
                    findViewById(R.id.difficultyLevel_2),
                    findViewById(R.id.difficultyLevel_3),
                    findViewById(R.id.difficultyLevel_4),
                    findViewById(R.id.difficultyLevel_5));
        } else {
            difficultyLayout.setVisibility(View.GONE);
        }
    }
}
