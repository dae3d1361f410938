/*
 * Goal choice that starts first-schedule setup. Four radio buttons each carry a preset name, start
 * and end time and all-day flag; a GoalCheckedChangeListener applies them when a button is
 * checked. The button whose text matches the current schedule name is pre-checked. onResume shows
 * a GoalTutorialDialog until the tutorial is completed, and otherwise hides the gray overlay.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelStoreOwner;

import dialogs.PurchaseAnalyticsHandler;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.amplifyframework.devmenu.ScreenExtraClickListener;
import com.callaza.beta.R;

import dialogs.GoalTutorialDialog;

import java.util.ArrayList;

import listeners.GoalCheckedChangeListener;

import providers.ViewModelLoader;

import schedule.NewSchedule;
import schedule.OnboardingState;

import setup.ScheduleSetupActivity;

import app.libversion.Analytics;

import viewmodels.AppsViewModel;

public class CreateFirstScheduleGoalActivity extends ScheduleSetupActivity {

    public LinearLayout grayOutLayout;
    public final ArrayList goalItems = new ArrayList<>();
    /**
     * Index order matches the goals: 0 productivity, 1 sound sleep, 2 more me time, 3 friends and
     * family.
     */
    public final RadioButton[] goalButtons = new RadioButton[4];

    public CreateFirstScheduleGoalActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);

        setContentView(R.layout.create_first_schedule_goal_activity);
        Analytics.getInstance(this).log("onboarding_goal screen");
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_goal screen", null, null);

        AppsViewModel viewModel = (AppsViewModel) new ViewModelLoader((ViewModelStoreOwner) this).get(AppsViewModel.class);
        viewModel.apps.observe(this, new Analytics((Object) this, 24));

        grayOutLayout = findViewById(R.id.gray_out_layout);

        // Must be filled before setupGoalOption runs, since that method reads from this array by
        // index.
        goalButtons[0] = findViewById(R.id.btn_productivity);
        goalButtons[1] = findViewById(R.id.btn_sound_sleep);
        goalButtons[2] = findViewById(R.id.btn_more_me_time);
        goalButtons[3] = findViewById(R.id.btn_quality_f_and_f_time);

        // Productivity is 09:00–17:00 with all-day false; the other three pass all-day true with
        // the times shown.
        setupGoalOption(0, getString(R.string.productivity), "09:00", "17:00", false);
        setupGoalOption(1, getString(R.string.sound_sleep), "21:30", "06:00", true);
        setupGoalOption(2, getString(R.string.be_present), "00:00", "23:59", true);
        setupGoalOption(3, getString(R.string.friends_and_family), "17:00", "23:59", true);

        Button startSetupButton = findViewById(R.id.btn_start_setup);
        startSetupButton.setOnClickListener(new ScreenClickListener(this, 24));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so the dialog comes back each time until the tutorial is marked
        // completed. The gray overlay stays visible until then.
        if (!OnboardingState.getInstance(this).tutorialCompleted) {
            new GoalTutorialDialog(this);
        } else {
            grayOutLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void setupGoalOption(int btnIndex, String btnText,
                                 String startTime, String endTime,
                                 boolean allDay) {
        RadioButton radioBtn = goalButtons[btnIndex];

        // Restores the earlier choice by matching the schedule name against the localized label.
        // The null check covers a schedule that has not been named yet.
        if (NewSchedule.getInstance().name != null && NewSchedule.getInstance().name.equals(btnText)) {
            radioBtn.setChecked(true);
        }

        // Attached after the restore above, so pre-checking a button does not re-apply its preset.
        radioBtn.setOnCheckedChangeListener(new GoalCheckedChangeListener(
                this,
                btnText,
                allDay,
                startTime,
                endTime
        ));

        radioBtn.setOnClickListener(new ScreenExtraClickListener(this, 2, radioBtn));
    }
}
