/*
 * Tells the user no subscription was found. It shows the account email and wires help, refresh and
 * log-out controls through one listener class. On every resume it switches off all stored
 * schedules, saves them and sets them as the starting schedules.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import app.config.AppConfig;

import familyflow.SubscriptionNotFoundListener;

import java.util.ArrayList;

import app.billing.ScheduleManager;

import ui.FamilyOnboardingActivity;

public class FamilySubscriptionNotFoundActivity extends FamilyOnboardingActivity
{
    public RelativeLayout layout;

    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.family_subscription_not_found_activity);

        TextView emailAddressView = (TextView) findViewById(R.id.email_address);
        TextView needHelpTextView = (TextView) findViewById(R.id.need_help_text_view);
        Button refreshButton = (Button) findViewById(R.id.refresh_button);
        Button logOutButton = (Button) findViewById(R.id.log_out_button);
        layout = (RelativeLayout) findViewById(R.id.layout);
        // This reads the user's email from the AppConfig singleton, so a user must already be
        // loaded there.
        emailAddressView.setText(AppConfig.getInstance(this).user.getEmail());

        needHelpTextView.setOnClickListener(new SubscriptionNotFoundListener(this, 0));

        refreshButton.setOnClickListener(new SubscriptionNotFoundListener(this, 1));

        logOutButton.setOnClickListener(new SubscriptionNotFoundListener(this, 2));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        ScheduleManager scheduleManager = ScheduleManager.getInstance();

        // Every schedule is set inactive, not just the running ones, and this runs on each resume,
        // not only on the first one.
        for (Schedule schedule : (ArrayList<Schedule>) scheduleManager.schedules)
        {
            schedule.setActive(false);
        }

        scheduleManager.schedules = (ArrayList) scheduleManager.schedules;
        // The list is saved first and then passed to setStartingSchedules, so both receive the
        // same all-inactive list.
        scheduleManager.saveSchedules(FamilySubscriptionNotFoundActivity.this, true);
        ScheduleManager.setStartingSchedules((ArrayList) scheduleManager.schedules);
    }
}
