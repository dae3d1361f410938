/*
 * Onboarding step where the user picks the apps to block for the schedule being drafted. The title
 * includes the draft's name. A grid backed by an app selection adapter lists the apps, with a
 * search bar and clear icon wired to filter it, and a view model's app list is observed for the
 * lifecycle of this activity. Each time the activity pauses, for instance when continuing to the
 * next step, the items not marked unselected are copied as package names into the shared schedule
 * draft.
 */
package com.callaza.beta.activities.onboarding.v2;

import dialogs.PurchaseAnalyticsHandler;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cd.ScheduleDraft;

import com.callaza.beta.R;
import app.libversion.Analytics;

import ec.ContinueClickListener;

import hc.AppSelectionObserver;
import hc.BaseOnboardingActivity;

import java.util.ArrayList;

import lc.AppSelectionAdapter;

import vc.AppItem;
import vc.AppSelectionViewModel;

public class CreateFirstScheduleAppsActivity extends BaseOnboardingActivity {

    /**
     * Selector in charge of adapting the grid items
     */
    public AppSelectionAdapter appAdapter;

    /**
     * References grid view
     */
    public GridView appGrid;
    
    public EditText searchBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_first_schedule_apps_activity);

        Analytics.getInstance(this).logProperty(null,"onboarding_select blocked apps screen", null);
        PurchaseAnalyticsHandler.getInstance(this).logEvent("onboarding_select blocked apps screen", null, null);
        
        LinearLayout timeline = findViewById(R.id.create_schedule_steps);
        showSteps(timeline, 3);

        final TextView title = findViewById(R.id.title);
        // Built from the draft name set in an earlier step, joined by single spaces: the
        // select-apps text, then the name, then the lower-case schedule word.
        String blockedAppTitle = this.getString(R.string.select_apps_to_block_with_your) + " " +
                ScheduleDraft.getInstance().name + " " + getString(R.string.schedule_no_caps);
        title.setText(blockedAppTitle);

        appGrid = findViewById(R.id.selectDistractingAppsGridView);
        appAdapter = new AppSelectionAdapter(true, false, this);
        appGrid.setAdapter(appAdapter);
        
        searchBar = findViewById(R.id.search_bar);
        ImageView clearText = findViewById(R.id.clear_text_icon);
        appAdapter.setupSearch(searchBar, clearText);

        final Button nextButton = findViewById(R.id.continue_button);
        nextButton.setOnClickListener(new ContinueClickListener(4, this));

        AppSelectionViewModel appSelectionViewModel = new ViewModelProvider(this).get(AppSelectionViewModel.class);

        // The observer is tied to this activity's lifecycle, so it only receives updates while the
        // activity is active and is removed when it is destroyed.
        appSelectionViewModel.appsLiveData.observe(this, new AppSelectionObserver(this));
    }

    @Override
    public final void onPause() {
        // Saving before super.onPause makes sure the draft holds the current selection whenever
        // this screen is left, whichever way that happens.
        saveSelectedApps();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, unlike the screen events in onCreate, which are logged only once
        // per creation.
        PurchaseAnalyticsHandler.getInstance(this).logEvent("tutorial_select_distracting_apps", null, null);
    }

    /**
     * Takes the selected apps' package names and saves them in the schedule draft.
     */
    public final void saveSelectedApps() {
        // An item counts as selected when its unselected flag is false; an empty grid or no
        // selection stores an empty list.
        ArrayList<AppItem> selectedApps = appAdapter.getItems();
        ArrayList<String> selectedAppPackages = new ArrayList<>();

        for (AppItem item : selectedApps) {
            if (!item.unselected) {
                selectedAppPackages.add(item.packageName);
            }
        }

        // Replaces whatever apps the draft held before instead of adding to them.
        ScheduleDraft.getInstance().apps = selectedAppPackages;
    }
}
