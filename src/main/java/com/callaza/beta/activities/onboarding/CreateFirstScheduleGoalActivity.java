/*
 * Onboarding screen listing four goals as radio buttons for the first schedule. onCreate registers
 * an observer on ItemsViewModel's items and fills goalButtons. setupGoal checks the button whose
 * goal name equals the draft schedule's name. It then gives each button a GoalCheckedListener
 * carrying that goal's start and end times and whether it covers the full week, plus a
 * ScreenExtraClickListener. The start button gets a ScreenClickListener with code 14.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import app.libversion.Analytics;
import app.config.ScheduleDraft;
import androidx.lifecycle.ViewModelProvider;
import app.barrier.model.ItemsViewModel;
import dialogs.PurchaseAnalyticsHandler;
import onboarding.ui.GoalCheckedListener;
import onboarding.ui.OnboardingScreenBase;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;

import java.util.ArrayList;

/**
 * Activity that lists the goals the user can pick for their first schedule.
 */
public class CreateFirstScheduleGoalActivity extends OnboardingScreenBase {

    /**
     * Four slots for the four setupGoal calls; all are filled before setupGoal reads them.
     */
    public final RadioButton[] goalButtons = new RadioButton[4];
    public final ArrayList goals = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_goal_activity);
        Analytics.getInstance(this).trackEvent("onboarding_goal screen");
        PurchaseAnalyticsHandler.getAnalytics(CreateFirstScheduleGoalActivity.this).logEvent("onboarding_goal screen", null, null);

        // observe the items view model
        ItemsViewModel mItemsViewModel = new ViewModelProvider(this).get(ItemsViewModel.class);
        mItemsViewModel.itemsLive.observe(this, new Analytics((Object) this, 24));


        // Goal Buttons
        goalButtons[0] = findViewById(R.id.btn_productivity);
        goalButtons[1] = findViewById(R.id.btn_sound_sleep);
        goalButtons[2] = findViewById(R.id.btn_more_me_time);
        goalButtons[3] = findViewById(R.id.btn_quality_f_and_f_time);

        // Each goal has its own window. Sound sleep runs from 21:30 to 06:00 and so crosses
        // midnight. Productivity runs from 09:00 to 17:00 and is the only goal not marked as
        // covering the full week.
        setupGoal(0, getString(R.string.productivity), "09:00", "17:00", false);
        setupGoal(1, getString(R.string.sound_sleep), "21:30", "06:00", true);
        setupGoal(2, getString(R.string.be_present), "00:00", "23:59", true);
        setupGoal(3, getString(R.string.friends_and_family), "17:00", "23:59", true);

        Button start_setup = findViewById(R.id.btn_start_setup);
        start_setup.setOnClickListener(new ScreenClickListener(this,14));
    }

    public final void setupGoal(int index, final String goalName, final String startTime, final String endTime, final boolean fullWeek) {
        RadioButton button = goalButtons[index];

        // The button is checked before its listeners are attached, so restoring the earlier choice
        // does not trigger GoalCheckedListener. A draft with a null name leaves every button
        // unchecked.
        if(ScheduleDraft.getInstance().name != null && ScheduleDraft.getInstance().name.equals(goalName)) {
            button.setChecked(true);
        }

        button.setOnCheckedChangeListener(new GoalCheckedListener(this, goalName, fullWeek, startTime, endTime));

        button.setOnClickListener(new ScreenExtraClickListener(this, 1,button));
    }
}
