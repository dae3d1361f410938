/*
 * Lets the user pick a software barrier type and difficulty. onCreate reads the launch extras,
 * wires save and cancel, and builds barrier items from BarrierManager. It writes those items
 * through the repository on the database executor while an Analytics observer watches appsLive.
 * Taps on list rows reach onClick, which runs a chain of checks (allowed barrier type, running
 * barrier timer, focus mode) before selectBarrier marks the chosen barrier active. onPause writes
 * the barriers list back through the repository.
 */
package com.callaza.beta.activities.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.callaza.beta.R;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.local_db.AppDatabase;
import com.callaza.beta.model.BarrierViewHolder;
import com.callaza.beta.model.Schedule;

import app.listeners.BarrierClickListener;
import app.listeners.BaseSettingsActivity;
import app.listeners.ConfirmDialogListener;

import app.glue.SelectableItemAdapter;

import java.util.ArrayList;
import java.util.Objects;

import app.libversion.Analytics;

import app.barrier.BarrierManager;

import app.barrier.model.SoftwareBarrier;
import app.barrier.model.DaoInsertTask;
import app.barrier.model.AppRepository;
import app.barrier.model.ItemsViewModel;

import app.core.FocusMode;
import app.core.Prefs;

import app.config.AppConfig;
import app.config.BlockingTimers;
import app.config.ScheduleEditingUnlock;

import app.gate.AppUtils;

import androidx.lifecycle.ViewModelProvider;

public class BarrierConfigActivity extends BaseSettingsActivity implements View.OnClickListener {
    /**
     * Starts from the BARRIER_TYPE extra, or the current blocking mode from BlockingTimers when it
     * is absent; selectBarrier overwrites it.
     */
    public int barrierType;
    /**
     * Defaults to 2 when no BARRIER_DIFFICULTY extra is given.
     */
    public int barrierDifficulty;
    public String scheduleToEdit;
    /**
     * Defaults to true; when false, onClick skips the focus-mode check and lets the barrier change
     * directly.
     */
    public boolean needUnblockedMode;
    public ItemsViewModel viewModel3;
    public SelectableItemAdapter barrierAdapter;
    public ListView barriersListView;
    public ArrayList barriers;
    public boolean isEditSchedule;
    public Schedule schedule;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distraction_barrier_config_activity);
        setHeader(getString(R.string.header_distraction_barriers), false);
        isEditSchedule = getIntent().getBooleanExtra("is_edit_schedule", false);
        // Read once and then removed from the Intent, so later reads of this Intent within this
        // instance see 0.
        int activityToOpenAfterSelection = getIntent().getIntExtra("activity_to_open_after_selection", DEFAULT_INDEX);
        getIntent().removeExtra("activity_to_open_after_selection");
        // A value of 1 records the visit as an onboarding view of this screen.
        if (activityToOpenAfterSelection == 1) {
            Analytics.getInstance(this).track("onboarding_change distraction barrier screen");
        }

        Button saveButton = findViewById(R.id.save_button_barrier);
        Button cancelButton = findViewById(R.id.cancel_button_barrier);
        // Save and cancel share BarrierClickListener, told apart by its second argument, 0 or 1.
        saveButton.setOnClickListener(new BarrierClickListener(activityToOpenAfterSelection, DEFAULT_INDEX, this));
        cancelButton.setOnClickListener(new BarrierClickListener(activityToOpenAfterSelection, 1, this));
        // The schedule is parsed from the JSON in this extra and stays null when the extra is
        // absent.
        if (getIntent() != null && getIntent().hasExtra("schedule_to_edit")) {
            String scheduleToEdit = getIntent().getStringExtra("schedule_to_edit");
            schedule = new Gson().fromJson(scheduleToEdit, Schedule.class);
        }

        // This reads BARRIER_TYPE, a different extra from the lowercase schedule key above.
        barrierType = getIntent().getIntExtra("BARRIER_TYPE", BlockingTimers.getInstance(this).getBlockingMode(this));
        barrierDifficulty = getIntent().getIntExtra("BARRIER_DIFFICULTY", 2);
        scheduleToEdit = getIntent().getStringExtra("SCHEDULE_TO_EDIT");
        needUnblockedMode = getIntent().getBooleanExtra("NEED_UNBLOCKED_MODE_TO_CHANGE", true);
        barriersListView = findViewById(R.id.software_barriers_list_view);
        viewModel3 = (ItemsViewModel) new ViewModelProvider(this).get(ItemsViewModel.class);
        // The Analytics instance built with code 25 serves as the observer for appsLive.
        Analytics observer = new Analytics((Object) this, 25);
        viewModel3.appsLive.observe(this, observer);
        ItemsViewModel v2 = viewModel3;
        BarrierManager barrierManager = BarrierManager.getInstance();
        Context context = getApplicationContext();
        ArrayList barrierItems = barrierManager.createBarrierItems(context);
        for(Object obj : barrierItems) {
            Objects.toString(obj);
        }
        AppRepository repository = v2.repository;
        // The insert runs on the database write executor, off the main thread, with task code 4;
        // onPause uses code 1.
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, barrierItems, 4));
    }

    @Override
    public final void onPause() {
        super.onPause();
        ItemsViewModel viewModel = viewModel3;
        ArrayList barrierList = barriers;
        for(Object barrier : barrierList) {
            Objects.toString(barrier);
        }

        AppRepository repository = viewModel.repository;
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, barrierList, 1));
    }

    /**
     * The tapped item is replaced by a new active SoftwareBarrier carrying the same name, type and
     * difficulty. Every other entry is set inactive and the adapter is rebuilt. For example,
     * tapping B in [A, B, C] gives [A off, C off, B on], so the chosen barrier moves to the end.
     */
    public final void selectBarrier(BarrierViewHolder holder) {
        SoftwareBarrier barrierItem = holder.barrier;
        barrierType = barrierItem.barrierType;
        barrierDifficulty = barrierItem.difficultyLevel;
        SoftwareBarrier newBarrier = new SoftwareBarrier(barrierDifficulty, barrierType, barrierItem.name, true);
        for(Object b : barriers) {
            ((SoftwareBarrier)b).active = false;
        }
        barriers.remove(barrierItem);
        barriers.add(newBarrier);
        SelectableItemAdapter adapter = barrierAdapter = new SelectableItemAdapter(this, barriers);
        barriersListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a BarrierViewHolder count as barrier taps; other clicks are
        // ignored.
        if (!(v.getTag() instanceof BarrierViewHolder)) {
            return;
        }

        BarrierViewHolder holder = (BarrierViewHolder) v.getTag();
        boolean unlockAllowed = BlockingTimers.isUnlockAllowed(this, holder.barrier.barrierType);
        // A type that is not allowed shows an error toast and opens the premium screen.
        if (!unlockAllowed) {
            AppUtils.showToast(0, this, getString(R.string.error_max_software_barriers));
            startActivity(new Intent(this, AskForPremiumActivity.class));
            return;
        }

        if (holder.barrier == null) {
            return;
        }

        // While barrier time remains, switching to a different type than the configured one is
        // refused; tapping the same type passes through.
        boolean hasUnlockTimeRemaining = BlockingTimers.getInstance(this).getRemainingBarrierMillis() != 0;
        if (hasUnlockTimeRemaining && BarrierManager.getInstance().findBarrierItem(this, barrierType) != null
                && BarrierManager.getInstance().findBarrierItem(this, barrierType).barrierType != holder.barrier.barrierType) {
            AppUtils.showToast(0, this, getString(R.string.error_barrier_changing_locked));
            return;
        }

        // In focus mode, when this screen requires unblocked mode and editing is not unlocked, a
        // type change shows the current barrier instead of applying the change.
        if (FocusMode.isActive(this) && needUnblockedMode
                && !ScheduleEditingUnlock.getInstance(this).editingUnlocked
                && BarrierManager.getInstance().findBarrierItem(this, barrierType) != null
                && BarrierManager.getInstance().findBarrierItem(this, barrierType).barrierType != holder.barrier.barrierType) {
            AppUtils.showBarrier(this, barrierType, barrierDifficulty);
            return;
        }

        // Type 6 depends on the userHasCallazaTag flag. When the flag is set, the barrier is
        // selected at once; otherwise a confirmation dialog hands the choice to
        // ConfirmDialogListener.
        if (holder.barrier.barrierType == 6) {
            if (AppConfig.getInstance(this).userHasCallazaTag) {
                selectBarrier(holder);
                AppConfig.getInstance(this).setUserHasCallazaTag(this, true, true);
                AppConfig.getInstance(this).askedHasCallazaTag = true;
                // Both the in-memory field and the stored preference are set, so the asked state
                // outlasts this config instance.
                Prefs.saveBoolean("ASKED_HAS_CALLAZA_TAG", true, this);
                return;
            }

            new AlertDialog.Builder(this, R.style.CallazaDefaultDialogTheme)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(R.string.explanation_callaza_tag_barrier)
                    .setPositiveButton(getString(R.string.continue_now),
                            new ConfirmDialogListener(this, holder, DEFAULT_INDEX))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }

        // Every other type that passes the checks above is selected directly.
        selectBarrier(holder);
    }
}
