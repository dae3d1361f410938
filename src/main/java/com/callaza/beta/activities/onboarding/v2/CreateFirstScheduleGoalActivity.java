/*
 * Sets up the onboarding screen where the user picks one of four goals, each a radio button tied
 * to a preset start time, end time and every-day flag. onCreate logs the screen view, observes the
 * goal LiveData of a GoalViewModel and looks up the four buttons. It then hands each button to
 * setupGoalOption, which re-checks the one whose label matches the goal name stored in the
 * ScheduleSettings singleton and attaches its listeners. The two navigation buttons at the bottom
 * get listeners built with this activity and the number 6.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProvider;

import cd.ScheduleSettings;

import com.callaza.beta.R;
import app.libversion.Analytics;

import dialogs.PurchaseAnalyticsHandler;

import hc.BaseOnboardingActivity;
import hc.GoalCheckedListener;
import hc.GoalClickListener;
import hc.GoalObserver;

import java.util.ArrayList;

import k3.IndexClickListener;

import u3.StepClickListener;

import vc.GoalItem;
import vc.GoalViewModel;

public class CreateFirstScheduleGoalActivity extends BaseOnboardingActivity {
    // FINAL FIELDS
    public static final int INITIAL_GOAL_INDEX = 0;

    // MEMBER FIELDS
    public final RadioButton[] radioButtons = new RadioButton[4];
    public final ArrayList<GoalItem> goalItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_goal_activity);

        Analytics.getInstance(this).logProperty(null, "onboarding_goal screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_goal screen", null, null);

        // Connect Goal View model to activity
        GoalViewModel goalViewModel = new ViewModelProvider(this).get(GoalViewModel.class);
        // Because the activity is the lifecycle owner, updates arrive only while the screen is at
        // least started, and the observer is removed when the activity is destroyed.
        goalViewModel.goalLiveData.observe(this, new GoalObserver(this));

        // Initialize radio buttons and set listeners
        radioButtons[0] = findViewById(R.id.btn_productivity);
        radioButtons[1] = findViewById(R.id.btn_sound_sleep);
        radioButtons[2] = findViewById(R.id.btn_more_me_time);
        radioButtons[3] = findViewById(R.id.btn_quality_f_and_f_time);

        // Indexes 0 to 3 must match the array slots filled above, because setupGoalOption reads
        // radioButtons[index] directly and would get null if it ran before the lookups. Times are
        // 24-hour HH:mm strings, and only the first option passes false for everyDay.
        setupGoalOption(0, getString(R.string.productivity), "09:00", "17:00", false);
        setupGoalOption(1, getString(R.string.sound_sleep), "21:30", "06:00", true);
        setupGoalOption(2, getString(R.string.be_present), "00:00", "23:59", true );
        setupGoalOption(3, getString(R.string.friends_and_family), "17:00", "23:59", true);

        // Buttons for navigation
        Button quickSetupButton = findViewById(R.id.btn_quick_setup);
        Button manualSetupButton = findViewById(R.id.btn_manual_setup);

        quickSetupButton.setOnClickListener(new StepClickListener(this, 6));
        manualSetupButton.setOnClickListener(new IndexClickListener(6, this));
    }



    public final void setupGoalOption(int index, String goalName, String startTime, String endTime, boolean everyDay) {
        RadioButton radioButton = radioButtons[index];

        // Restore the selected state for this button if it matches the stored goal name
        if (ScheduleSettings.getInstance().goalName != null && ScheduleSettings.getInstance().goalName.equals(goalName)) {
            radioButton.setChecked(true);
        }

        // Set listeners
        radioButton.setOnCheckedChangeListener(new GoalCheckedListener(this, goalName, everyDay, startTime, endTime));
        radioButton.setOnClickListener(new GoalClickListener(INITIAL_GOAL_INDEX, this, radioButton));
    }
}
