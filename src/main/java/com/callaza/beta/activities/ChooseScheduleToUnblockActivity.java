/*
 * Lists the schedules returned by getUnblockedCurrentSchedules in a list view. loadSchedules first
 * applies filterForNonPremium, then hands the result to a new MultiTypeScheduleAdapter with
 * argument 2. It runs in onCreate and again on every resume after shared app state is reset, so on
 * first start it runs twice.
 */
package com.callaza.beta.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import app.adapters.MultiTypeScheduleAdapter;

import java.util.ArrayList;

import app.billing.ScheduleManager;

import app.state.AppStateHolder;

public class ChooseScheduleToUnblockActivity extends BaseSettingsActivity {

    public ListView scheduleListView;

    public ArrayList schedules = new ArrayList();

    /**
     * Each call replaces both the list and the adapter instead of updating the old adapter.
     * scheduleListView must already be looked up, which is why onCreate calls this only after
     * findViewById.
     */
    public final void loadSchedules() {
        ScheduleManager.getInstance().filterForNonPremium(this);
        schedules = ScheduleManager.getInstance().getUnblockedCurrentSchedules(this);
        MultiTypeScheduleAdapter schedulesAdapter = new MultiTypeScheduleAdapter(this, schedules, 2);
        scheduleListView.setAdapter(schedulesAdapter);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_schedule_to_unblock_activity);

        setHeader(getString(R.string.choose_apps_to_unblock), false);

        scheduleListView = findViewById(R.id.schedule_list_view);
        loadSchedules();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The reset comes before the reload, so the list is built after the shared state is
        // cleared.
        AppStateHolder.getInstance().reset();
        loadSchedules();
    }
}
