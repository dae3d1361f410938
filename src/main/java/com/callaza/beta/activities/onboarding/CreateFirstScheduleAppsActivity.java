package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.AppGridAdapter;
import app.libversion.Analytics;
import app.barrier.model.AppInfo;
import app.barrier.model.ItemsViewModel;
import app.config.ScheduleDraft;
import androidx.lifecycle.ViewModelProvider;
import dialogs.PurchaseAnalyticsHandler;
import observers.AppsObserver;
import onboarding.ui.OnboardingScreenBase;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is part of the onboarding flow, where the user is asked to select the apps they want to block in their first schedule.
 * The apps are displayed in a grid view, with a search bar at the top to filter the apps.
 */
public class CreateFirstScheduleAppsActivity extends OnboardingScreenBase {
    public EditText searchBar;
    public GridView appsGrid;
    public AppGridAdapter appsAdapter;

    /**
     * The selection is saved before the base pause runs, so leaving the screen keeps the current
     * choice in the draft.
     */
    @Override
    public final void onPause() {
        saveSelectedApps();
        super.onPause();
    }

    /**
     * Builds the full list from selected and distracting packages and stores every app not marked
     * unblocked as the draft's selected apps. An empty grid stores an empty list.
     */
    public final void saveSelectedApps() {
        ArrayList<String> selectedApps = new ArrayList<>();

        // This should be everything in the grid view
        List<AppInfo> items;
        ArrayList al = new ArrayList<AppInfo>();
        appsAdapter.buildAppItems(al, appsAdapter.selectedPackages, true);
        appsAdapter.buildAppItems(al, appsAdapter.distractingPackages, false);
        items = al;

        for (AppInfo appInfo : items) {
            if (!appInfo.unblocked) {
                selectedApps.add(appInfo.packageName);
            }
        }
        ScheduleDraft.getInstance().apps = selectedApps;
    }

    @Override
    public final void onResume() {
        super.onResume();

        PurchaseAnalyticsHandler.getAnalytics(this).logEvent("tutorial_select_distracting_apps", null, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_first_schedule_apps_activity);
        Analytics.getInstance(this).trackEvent("onboarding_select blocked apps screen");
        PurchaseAnalyticsHandler.getAnalytics(CreateFirstScheduleAppsActivity.this).logEvent("onboarding_select blocked apps screen", null, null);

        LinearLayout scheduleSteps = findViewById(R.id.create_schedule_steps);

        setupScheduleSteps(scheduleSteps, 3);

        // sets the title
        TextView title = findViewById(R.id.title);
        // If the draft has no schedule name yet, the title shows "null".
        String titleText = getString(R.string.select_apps_to_block_with_your)
                + " "
                + ScheduleDraft.getInstance().name
                + " "
                + getString(R.string.schedule_no_caps);
        title.setText(titleText);

        // grid view
        appsGrid = findViewById(R.id.selectDistractingAppsGridView);
        // Must exist before onPause, because saveSelectedApps reads it without a null check.
        appsAdapter = new AppGridAdapter(this, true, false);
        appsGrid.setAdapter(appsAdapter);

        // search bar and clear text icon
        searchBar = findViewById(R.id.search_bar);
        ImageView clearIcon = findViewById(R.id.clear_text_icon);

        // helper method
        appsAdapter.bindClearButton(searchBar, clearIcon);

        // continue button
        Button continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new ScreenClickListener(this, 13));

        // Setup the data
        ItemsViewModel mItemsViewModel = new ViewModelProvider(this).get(ItemsViewModel.class);
        // The observer fills the grid whenever the app list changes.
        mItemsViewModel.itemsLive.observe(this, new AppsObserver(this, 29));
    }
}
