package com.callaza.beta.activities.onboarding.family;

import adapters.SelectAppsAdapter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.z0_2;

import com.amplifyframework.devmenu.a_2;
import com.callaza.beta.R;

import familyflow.ScheduleStepActivity;

import observers.ScheduleAppsObserver;

import viewmodels.ScheduleAppsViewModel;

import w2.z_2;

/**
 * Step 3 of first-schedule creation, where distracting apps are picked. It must run after the time
 * step.
 */
public class CreateFirstScheduleAppsFamilyActivity extends ScheduleStepActivity
{
    public static final int NO_FLAGS = 0;

    public CreateFirstScheduleAppsFamilyActivity()
    {
        // The value 0 is passed to the shared step base. Other schedule step screens also use 0.
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        initBase(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_apps_family_activity);
        LinearLayout stepsLayout = findViewById(R.id.create_schedule_steps);
        setStepIndicator(stepsLayout, 3);

        appsGridView = (GridView) findViewById(R.id.selectDistractingAppsGridView);
        appsAdapter = new SelectAppsAdapter(this, true, false);
        appsGridView.setAdapter(appsAdapter);
        searchBar = findViewById(R.id.search_bar);
        ImageView clearText = findViewById(R.id.clear_text_icon);
        // The search views are attached after the adapter is set on the grid, so filtering acts on
        // the shown list.
        appsAdapter.attachSearch(searchBar, clearText);

        Button saveButton = this.findViewById(R.id.save_schedule_button);
        saveButton.setOnClickListener(new a_2(this, 14));

        ScheduleAppsViewModel viewModel = (ScheduleAppsViewModel) new z_2((z0_2) this).p(ScheduleAppsViewModel.class);
        // The observer is tied to this activity's lifecycle, so app list updates stop when the
        // screen is destroyed.
        viewModel.appsLiveData.d(this, new ScheduleAppsObserver(this, 29));
    }
}
