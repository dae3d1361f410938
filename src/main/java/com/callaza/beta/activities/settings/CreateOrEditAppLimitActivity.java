/*
 * Creates a new app limit or edits one passed as JSON under APP_LIMIT_TO_EDIT; throughout, a
 * non-null appLimit means edit mode. onCreate sets weekday defaults, replaces them and the minutes
 * with the edited limit's values, and wires the slider, day buttons and menu buttons. Installed
 * apps arrive through itemsLive and showApps marks the edited limit's apps in the grid.
 * saveAppLimit copies the minutes, apps and days into the given AppLimit, queues a database insert
 * and leaves the screen.
 */
package com.callaza.beta.activities.settings;

import app.async.NotificationPermissionHost;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.callaza.beta.R;
import com.callaza.beta.local_db.AppDatabase;

import app.listeners.ActivityHolder;
import app.listeners.ScheduleDaysActivity;
import app.listeners.AppLimitClickListener;

import app.adapters.AppGridAdapter;

import app.ui.ActivityCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.barrier.model.AppInfo;
import app.barrier.model.AppLimit;
import app.barrier.model.DaoInsertTask;
import app.barrier.model.AppRepository;
import app.barrier.model.ItemsViewModel;

import app.libversion.Analytics;

import app.gate.AppUtils;

import app.data.entity.AnalyticsParam;

public class CreateOrEditAppLimitActivity extends ScheduleDaysActivity {
    public AppLimit appLimit;
    public TextView timeLimitText;
    public Slider timeLimitSlider;
    /**
     * New limits start at 30 minutes; edit mode replaces this with the stored value.
     */
    public int timeLimitMinutes = 30;
    /**
     * Static, so it is shared by all instances; set true on save and never reset here.
     */
    public static boolean appLimitSaved = false;

    public final boolean isEditing() {
        return appLimit != null;
    }

    /**
     * Mutates the AppLimit passed in. Analytics are sent only for new limits.
     */
    public final void saveAppLimit(AppLimit appLimit) {
        appLimit.timeLimitMins = timeLimitMinutes;
        appLimit.appsLimited = ScheduleDaysActivity.stringArray(scheduleState);
        boolean[] activeDays = new boolean[7];
        // Each key 0 to 6 must map to a Boolean, since unboxing a missing entry throws; onCreate
        // fills all seven.
        for (int i = 0; i < 7; i++) {
            activeDays[i] = (Boolean) selectedDays.get(i);
        }
        appLimit.days = activeDays;
        if (!isEditing()) {
            Analytics.getInstance(this).track("app limit created", new AnalyticsParam("days", appLimit.days),
                    new AnalyticsParam("time limit", appLimit.timeLimitMins),
                    new AnalyticsParam("number of limited apps", appLimit.appsLimited.size()),
                    new AnalyticsParam("apps limited names", appLimit.appsLimited));
            Analytics.getInstance(this).increment("app limits created count", 1.0);
        }
        // The flag is set before the asynchronous insert is even queued, so it does not mean the
        // write has finished.
        appLimitSaved = true;
        ItemsViewModel itemsViewModel = viewModel;
        // The one limit is wrapped in a list for DaoInsertTask, which runs with task code 7.
        ArrayList appLimits = new ArrayList<>(Collections.singletonList(appLimit));
        for (Object item : appLimits) {
            Objects.toString(item);
        }
        AppRepository repository = itemsViewModel.repository;
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, appLimits, 7));
        AppUtils.showToast(0, this, getString(R.string.app_limit_saved));
        // Leaves the screen at once, without waiting for the queued insert.
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_edit_app_limit_activity);
        if (getIntent() != null && getIntent().hasExtra("APP_LIMIT_TO_EDIT")) {
            String scheduleToEdit = getIntent().getStringExtra("APP_LIMIT_TO_EDIT");
            appLimit = (AppLimit) new Gson().fromJson(scheduleToEdit, AppLimit.class);
        }

        setHeader(getString(isEditing() ? R.string.edit_app_limit : R.string.add_app_limit), false);
        ImageView optionsMenu = findViewById(R.id.schedule_popup_menu);
        Button saveButton = findViewById(R.id.save_button_schedules);
        Button cancelButton = findViewById(R.id.cancel_button_schedules);
        timeLimitText = findViewById(R.id.time_limit);
        timeLimitSlider = findViewById(R.id.time_limit_slider);
        daysGrid = findViewById(R.id.distracting_app_selection_gv);
        scheduleState = new AppGridAdapter(this, true, false);
        daysGrid.setAdapter(scheduleState);
        EditText searchBar = findViewById(R.id.search_bar);
        ImageView clearButton = findViewById(R.id.clear_text_icon);
        scheduleState.bindClearButton(searchBar, clearButton);

        // Weekdays (first five) are active by default
        for (int i = 0; i < 7; i++) {
            // Keys 0 to 4 become true and 5 and 6 false; these keys line up with the boolean[7]
            // built in saveAppLimit.
            selectedDays.put(i, i < 5);
        }

        // Called before any edit override, so a new limit shows 30 minutes.
        updateTimeLimitText();
        if (!isEditing()) {
            Analytics.getInstance(this).track("app limit create start");
        }

        // The options menu is shown only when editing an existing limit.
        if (!isEditing()) {
            optionsMenu.setVisibility(View.GONE);
        }
        // All three buttons share AppLimitClickListener; indexes 0, 1 and 2 tell them apart.
        optionsMenu.setOnClickListener(new AppLimitClickListener(this, 0));
        saveButton.setOnClickListener(new AppLimitClickListener(this, 1));
        cancelButton.setOnClickListener(new AppLimitClickListener(this, 2));

        if (isEditing()) {
            // Assumes the stored days array has at least seven entries.
            boolean[] activeDays = appLimit.days;
            for (int i = 0; i < 7; i++) {
                selectedDays.put(i, activeDays[i]);
            }
            timeLimitMinutes = appLimit.timeLimitMins;
            // Material's Slider rejects values outside its range or off its step, so a stored
            // limit must fit the slider bounds set in the layout.
            timeLimitSlider.setValue((float) timeLimitMinutes);
            updateTimeLimitText();
        }

        bindDayButtons(new ActivityCallback(this, 29));
        timeLimitSlider.addOnChangeListener(new ActivityHolder(this));
        viewModel.itemsLive.observe(this, new NotificationPermissionHost(this));
    }

    public final void updateTimeLimitText() {
        // For example, 45 minutes shows as "45 " followed by the localized mins string.
        timeLimitText.setText(timeLimitMinutes + " " + getString(R.string.mins));
    }

    /**
     * Shows the installed apps in the grid; the apps of the edited limit are the selected
     * (limited) ones, a new limit starts with none.
     */
    public final void showApps(List apps) {
        ArrayList<AppInfo> marked = new ArrayList<>();
        for (Object item : apps) {
            // Each item is wrapped in a new AppInfo built from it, so the flag is set on that new
            // object and not on the item in the given list.
            AppInfo app = new AppInfo((AppInfo) item);
            // A new limit leaves every app unblocked. When editing, an app whose packageName is in
            // appsLimited gets false, which marks it as limited.
            app.unblocked = !isEditing() || !appLimit.appsLimited.contains(app.packageName);
            marked.add(app);
        }
        scheduleState.loadApps(marked);
    }
}
