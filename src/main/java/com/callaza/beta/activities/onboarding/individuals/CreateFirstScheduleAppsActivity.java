/*
 * Step 3 of first-schedule setup, where the user picks apps to block with the new schedule. An
 * AppGridAdapter fills the grid and handles the search bar. The AppsViewModel's app list is
 * observed with an AppsObserver, and the continue button advances through a ScreenClickListener
 * with code 23. The selection is saved in onPause, so it is kept whichever way the screen is left.
 */
package com.callaza.beta.activities.onboarding.individuals;

import adapters.AppGridAdapter;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import dialogs.PurchaseAnalyticsHandler;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import observers.AppsObserver;

import providers.ViewModelLoader;

import schedule.NewSchedule;

import setup.ScheduleSetupActivity;

import app.libversion.Analytics;

import viewmodels.AppsViewModel;

public class CreateFirstScheduleAppsActivity extends ScheduleSetupActivity {

    public CreateFirstScheduleAppsActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, false);
        setContentView(R.layout.create_first_schedule_apps_activity);
        Analytics.getInstance(this).log("onboarding_select blocked apps screen");
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_select blocked apps screen", null, null);
        showStep(findViewById(R.id.create_schedule_steps), 3);

        TextView titleTextView = findViewById(R.id.title);
        // Title puts the schedule name between two localized strings, joined by single spaces.
        titleTextView.setText(getString(R.string.select_apps_to_block_with_your)
                + " "
                + NewSchedule.getInstance().name
                + " "
                + getString(R.string.schedule_no_caps)
        );

        appsGridView = findViewById(R.id.selectDistractingAppsGridView);
        appsAdapter = new AppGridAdapter(this, true, false);
        appsGridView.setAdapter(appsAdapter);

        searchBar = findViewById(R.id.search_bar);
        ImageView clearTextIcon = findViewById(R.id.clear_text_icon);
        // The adapter takes over the search field and its clear icon, so search filtering lives in
        // the adapter.
        appsAdapter.setUpSearch(searchBar, clearTextIcon);

        Button continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new ScreenClickListener(this, 23));

        // The activity is cast to ViewModelStoreOwner, which ViewModelLoader takes as the owner.
        AppsViewModel viewModel = (AppsViewModel) new ViewModelLoader((ViewModelStoreOwner) this).get(AppsViewModel.class);
        // LiveData observation is tied to this activity's lifecycle, so updates only arrive while
        // it is active.
        viewModel.apps.observe(this, new AppsObserver(this, 29));
    }

    @Override
    public final void onResume() {
        super.onResume();
        PurchaseAnalyticsHandler.getInstance(this).logEvent("tutorial_select_distracting_apps", null, null);
    }

    @Override
    public final void onPause() {
        // Saves before super.onPause, so the selection is stored before the base class does its
        // own pause work.
        saveSelectedApps();
        super.onPause();
    }
}
