/*
 * Builds the app-selection step of the first schedule. It fills inherited fields with a grid of
 * apps, its AppGridAdapter and a search bar wired to a clear icon. It also observes ItemsViewModel
 * so that AppsObserver receives each new item list. Saving goes through a ScreenClickListener
 * built with code 14.
 */
package com.callaza.beta.activities.onboarding.family;

import app.adapters.AppGridAdapter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelStoreOwner;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import familyflow.ScheduleStepActivity;

import observers.AppsObserver;

import app.barrier.model.ItemsViewModel;

import androidx.lifecycle.ViewModelProvider;

public class CreateFirstScheduleAppsFamilyActivity extends ScheduleStepActivity
{
    public static final int NO_FLAGS = 0;

    public CreateFirstScheduleAppsFamilyActivity()
    {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        initBase(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_apps_family_activity);
        LinearLayout stepsLayout = findViewById(R.id.create_schedule_steps);
        // This screen passes 3 as the second argument to setupScheduleSteps, where the time screen
        // passes 1.
        setupScheduleSteps(stepsLayout, 3);

        appsGridView = (GridView) findViewById(R.id.selectDistractingAppsGridView);
        appsAdapter = new AppGridAdapter(this, true, false);
        appsGridView.setAdapter(appsAdapter);
        searchBar = findViewById(R.id.search_bar);
        ImageView clearText = findViewById(R.id.clear_text_icon);
        // The adapter links the search field to the clear icon, so this must come after searchBar
        // is assigned.
        appsAdapter.bindClearButton(searchBar, clearText);

        Button saveButton = this.findViewById(R.id.save_schedule_button);
        saveButton.setOnClickListener(new ScreenClickListener(this, 14));

        ItemsViewModel viewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ItemsViewModel.class);
        // Because the activity is the LifecycleOwner, item lists are delivered only while the
        // screen is started, and the observer is removed when the screen is destroyed.
        viewModel.itemsLive.observe(this, new AppsObserver(this, 29));
    }
}
