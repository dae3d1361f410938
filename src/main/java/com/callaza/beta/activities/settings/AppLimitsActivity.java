/*
 * Lists the user's app limits, with an empty-state view and a button to create a new limit.
 * onCreate wires the list and the create button, and registers a BlockAppsManager observer on the
 * view model's widgetsLive data. onResume closes the screen when the family unlock has expired and
 * otherwise refreshes the editing-unlocked panel.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;
import app.listeners.BlockAppsManager;

import java.util.ArrayList;

import app.barrier.model.ItemsViewModel;

import app.onboarding.FamilyUnlockManager;

import app.gate.DifficultyLevelPicker;

import androidx.lifecycle.ViewModelProvider;

public class AppLimitsActivity extends BaseSettingsActivity {
    public ArrayList appLimits;
    public ListView appLimitsListView;
    public ConstraintLayout editingUnlockedLayout;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_limits_activity);
        setHeader(getString(R.string.app_limits), false);
        editingUnlockedLayout = findViewById(R.id.editing_unlocked_layout);
        DifficultyLevelPicker.setupEditingUnlockedLayout(this, editingUnlockedLayout);
        appLimitsListView = findViewById(R.id.app_limits_list_view);
        // ListView shows this view instead of the list while its adapter is missing or has no
        // items.
        appLimitsListView.setEmptyView(findViewById(R.id.empty_text_no_app_limits));
        ((FloatingActionButton)findViewById(R.id.create_new_app_limit_button)).setOnClickListener(new ScreenClickListener(this, 29));
        // A ViewModelProvider scoped to this activity returns the same ItemsViewModel across
        // configuration changes.
        ItemsViewModel viewModel = (ItemsViewModel) new ViewModelProvider(this).get(ItemsViewModel.class);
        BlockAppsManager observer = new BlockAppsManager(this, DEFAULT_INDEX);
        // Observing with this activity as the lifecycle owner limits updates to when the screen is
        // started, and the observer is removed on destroy.
        viewModel.widgetsLive.observe(this, observer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (FamilyUnlockManager.isUnlockExpired(this)) {
            // Once the unlock has expired the screen backs out, and the return skips refreshing
            // the panel.
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        DifficultyLevelPicker.refreshEditingUnlockedLayout(this, editingUnlockedLayout, null, null);
    }
}
