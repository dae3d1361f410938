package com.callaza.beta.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import app.listeners.BaseSettingsActivity;
import app.callbacks.AccessAppsObserver;
import app.barrier.BarrierManager;
import app.barrier.fragment.BaseBarrierFragment;
import app.barrier.fragment.FragmentTitleController;
import app.barrier.fragment.TapPatternBarrierFragment;
import app.barrier.model.ItemsViewModel;
import app.libversion.Analytics;
import app.onboarding.UnblockManager;
import app.core.FocusMode;
import config.BarrierAvailability;
import app.config.ScheduleEditingUnlock;
import app.billing.ScheduleManager;
import app.gate.DateUtils;
import app.data.entity.AnalyticsParam;
import app.state.AppStateHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Screen that shows the barrier fragment a user completes to unblock apps, a pending extension
 * unblock, or schedule editing.
 */
public class AccessAppsActivity extends BaseSettingsActivity {
    public static final String TAG = "AccessAppsActivity";

    /**
     * Static, so it outlives each activity instance and grows with every append below.
     */
    public static String debugLog = DateUtils.now()+" -- ";
    public static boolean isForeground = false;
    public static String previousState;
    /** The app whose blocking led here; it is opened again once the barrier is passed. */
    public static String previousAppPackage;
    /** Set when the unblock flow was started from the home-screen widget. */
    public static boolean startedFromWidget = false;
    public static Schedule temporarilyAllowedSchedule;
    public LinearLayout appsToUnblockWithBarrier;
    public LinearLayout appsToUnblockLayout;
    public ProgressBar progressBar;
    public ProgressBar progressBarApps;
    public RecyclerView appsRecyclerView;
    public String currentFragmentTag;
    public boolean unblockCompleted = false;
    public final Analytics unblockListener = new Analytics((Object)this, 22);

    /**
     * Picks the fragment to show. A non-empty set from UnblockedSchedules.getInstance(this).toUnblock uses schedule-based
     * barriers. A pending unblock or editing unlock without that set uses only intent extras. With
     * no trigger at all, the title fragment is shown unless focus mode is active.
     */
    public final void updateBarrierFragment() {
        this.appsToUnblockWithBarrier.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        BaseBarrierFragment fragment = null;

        if (!UnblockedSchedules.getInstance(this).toUnblock.isEmpty()
            || UnblockManager.getInstance().hasPendingUnblock
            || ScheduleEditingUnlock.getInstance(this).unlockPending) {
            if (!UnblockedSchedules.getInstance(this).toUnblock.isEmpty()) {
                this.appsToUnblockLayout.setVisibility(View.VISIBLE);
                BarrierManager barrierManager = BarrierManager.getInstance();
                Set schedulesToUnblock = UnblockedSchedules.getInstance(this).toUnblock;
                boolean unlockingForChromeExtension = UnblockManager.getInstance().hasPendingUnblock;
                barrierManager.getClass();
                debugLog = debugLog + " BarrierManager getBarrierFragment schedulesToUnblock size=" + schedulesToUnblock.size()
                        + ", unblocked listener not-null=" + (this.unblockListener != null)
                        + ", isUnlockingForChromeExtension=" + unlockingForChromeExtension + "\n";
                // With no schedules at all, a tap-pattern barrier with argument 2 is used.
                if (((ArrayList) ScheduleManager.getInstance().schedules).isEmpty()) {
                    debugLog = debugLog + " BarrierManager [NO-SCHEDULES] using default barrier Tap Buttons\n";
                    fragment = TapPatternBarrierFragment.newInstance(2);
                } else {
                    Schedule schedule;
                    if (schedulesToUnblock.isEmpty()) {
                        debugLog = debugLog + " BarrierManager No schedules to unblock\n";
                        schedule = BarrierManager.getActiveSchedule();
                    } else {
                        // First tries the schedule to unblock. If none is found it uses the
                        // fallback schedule. If both are null, type 3 and difficulty 2 apply
                        // below.
                        ArrayList scheduleList = new ArrayList<>(schedulesToUnblock);
                        schedule = BarrierManager.findTagSchedule(scheduleList);
                        if (schedule == null) {
                            schedule = BarrierManager.pickHardestSchedule(scheduleList);
                        }
                    }
                    int barrierType = schedule == null ? 3 : schedule.getBarrierType();
                    int difficulty = schedule == null ? 2 : schedule.getBarrierDifficulty();
                    debugLog = debugLog + " BarrierManager Barrier type=" + barrierType + ", difficulty=" + difficulty + "\n";
                    // An unavailable barrier type falls back to type 3 with difficulty 2
                    int chosenType = 3;
                    int chosenDifficulty = 2;
                    // An unavailable type also resets the stored barrier types before the defaults
                    // are used.
                    if (!BarrierAvailability.isBarrierAvailable(this, barrierType)) {
                        ScheduleManager.getInstance().resetBarrierTypes(this);
                    } else {
                        chosenType = barrierType;
                        chosenDifficulty = difficulty;
                    }
                    fragment = BarrierManager.createBarrierFragment(this, chosenType, chosenDifficulty, this.unblockListener, unlockingForChromeExtension);
                }
            } else {
                this.appsToUnblockLayout.setVisibility(View.GONE);

                // The extras are removed after use, so later calls from onResume do not rebuild
                // the barrier from them again.
                if(this.getIntent().hasExtra("barrier_type")) {
                    // A missing type reads as -1, and a missing difficulty reads as 2.
                    int barrierId = this.getIntent().getIntExtra("barrier_type", -1);
                    int difficultyLevel = this.getIntent().getIntExtra("difficulty_level", 2);

                    fragment = BarrierManager.getInstance().createBarrierFragment(this, barrierId, difficultyLevel, this.unblockListener, UnblockManager.getInstance().hasPendingUnblock);

                    this.getIntent().removeExtra("barrier_type");
                    this.getIntent().removeExtra("difficulty_level");

                    Log.d(TAG, "Barrier type extra: " + barrierId);
                }
            }

            if (fragment != null) {
                // A fragment is replaced only when its barrier key differs from the current tag.
                // onPause clears the tag, so every resume shows a fragment again.
                if (this.currentFragmentTag == null || !this.currentFragmentTag.equals(fragment.getBarrierKey())) {
                    this.showFragment(fragment);
                    return;
                }
            }

            if (this.currentFragmentTag != null) {
                Log.d(TAG, "Fragment tag didn't change: " + this.currentFragmentTag);
            }
        } else {
            // With nothing to unblock and focus mode active, the fragment on screen is left
            // unchanged.
            if (!FocusMode.isActive(this)) {
                this.appsToUnblockLayout.setVisibility(View.GONE);
                FragmentTitleController fragmentTitleController = new FragmentTitleController();
                this.showFragment(fragmentTitleController);
            }
        }

    }

    /**
     * Called on the loading thread once the schedules are read; the barrier is then chosen on the
     * UI thread.
     */
    public final void onSchedulesFetched() {
        runOnUiThread(this::updateBarrierFragment);
    }

    public final void showFragment(BaseBarrierFragment fragment) {
        Log.d(TAG, "Setting up new fragment in change mode fragment");
        Log.d(TAG, "Fragment tag was: " + this.currentFragmentTag + ", will now be: " + fragment.getBarrierKey());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();

        // Each fragment already attached is removed before the new one is added under its barrier
        // key.
        for (Object fragment1 : fragments) {
            Fragment f = (Fragment)fragment1;
            transaction.remove(f);
        }
        transaction.setReorderingAllowed(true);
        transaction.add(R.id.fragment_container_view, fragment, fragment.getBarrierKey());
        transaction.commit();
        // The tag is stored so that later updateBarrierFragment calls can skip showing the same
        // barrier again.
        this.currentFragmentTag = fragment.getBarrierKey();
    }

    @Override
    public final void onBackPressed() {
        if (UnblockManager.getInstance().hasPendingUnblock) {
            UnblockManager.getInstance().getClass();
        }

        // While that set is non-empty, Back opens MainActivity with fixed intent flags instead of
        // the default back behavior.
        if (!UnblockedSchedules.getInstance(this).toUnblock.isEmpty()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivity(intent);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.access_apps_activity);

        Log.d(TAG, "onCreate");
        debugLog += " AccessAppsActivity " +
                "onCreate. Schedules to unblock size=" + UnblockedSchedules.getInstance(this).toUnblock.size() +
                ", schedules initialized=" + ScheduleManager.getInstance().initFailed +
                ", schedules size=" +  ((ArrayList) ScheduleManager.getInstance().schedules).size()
                + ", unblocked schedules size=" +  UnblockedSchedules.getInstance(this).unblocked.size()
                + "\n"
        ;

        this.appsToUnblockLayout = (LinearLayout)this.findViewById(R.id.apps_to_unblock_layout);
        this.appsToUnblockWithBarrier = (LinearLayout)this.findViewById(R.id.apps_to_unblock_with_barrier);
        this.appsRecyclerView = (RecyclerView)this.findViewById(R.id.apps_to_unblock_horizontal_recycler_view);
        this.progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);
        this.progressBarApps = (ProgressBar)this.findViewById(R.id.progress_bar_apps_to_unblock);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.appsRecyclerView.setLayoutManager(horizontalLayoutManager);
        ImageButton backButton = (ImageButton)this.findViewById(R.id.backButton);
        backButton.setOnClickListener(new com.amplifyframework.devmenu.ScreenClickListener(this, 8));
        // The pending unblock is marked in progress here. onPause reports it cancelled unless
        // unblockCompleted was set.
        if (UnblockManager.getInstance().hasPendingUnblock) {
            UnblockManager.getInstance().saveUnblockResult(this, UnblockStatus.inProgress);
        }

        ItemsViewModel viewModel = (ItemsViewModel)(new ViewModelProvider((ViewModelStoreOwner) this)).get(ItemsViewModel.class);
        AccessAppsObserver appsObserver = new AccessAppsObserver(this);
        viewModel.appsLive.observe(this, appsObserver);
        AnalyticsParam itemsObserver = new AnalyticsParam(this, viewModel, 0);
        viewModel.itemsLive.observe(this, itemsObserver);
        Log.d(TAG, "Showing loading icon for apps to unblock");
        // The apps list starts hidden behind its own progress bar.
        this.appsRecyclerView.setVisibility(View.INVISIBLE);
        this.progressBarApps.setVisibility(View.VISIBLE);

        String headerText;
        // Header priority: a pending extension unblock first, then editing unlock, then the
        // default unblock text.
        if (UnblockManager.getInstance().hasPendingUnblock) {
            headerText = this.getString(R.string.unblock_callaza_chrome_extension_header);
        } else {
            headerText = this.getString(ScheduleEditingUnlock.getInstance(this).unlockPending
                    ? R.string.unlock_editing
                    : R.string.unblock_apps
            );
        }

        this.setHeader(headerText, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The barrier area stays hidden behind the spinner until updateBarrierFragment runs. That
        // happens at once if schedules are initialized; otherwise a refresh is started with an
        // AccessAppsObserver passed as callback.
        this.appsToUnblockWithBarrier.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        if (ScheduleManager.getInstance().initFailed) {
            Log.d(TAG, "Schedules already initialized " + ((ArrayList) ScheduleManager.getInstance().schedules).size());
            this.updateBarrierFragment();
        } else {
            ScheduleManager.getInstance().refreshSchedules(this, true, new AccessAppsObserver(this));
        }

        if (AppStateHolder.getInstance().active) {
            AppStateHolder.getInstance().reset();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        isForeground = false;
        // Clearing the tag makes the next updateBarrierFragment show a fragment even if the key is
        // unchanged.
        this.currentFragmentTag = null;

        // Leaving before completion reports the pending unblock as cancelled. The flag is then
        // cleared, so a later pause does not report it again.
        if (UnblockManager.getInstance().hasPendingUnblock && !this.unblockCompleted) {
            UnblockManager.getInstance().getClass();
            UnblockManager.getInstance().queryUnblockResult(this, UnblockStatus.cancelled);
            UnblockManager.getInstance().hasPendingUnblock = false;
        }
    }
}
