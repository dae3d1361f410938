/*
 * Lists the user's schedules for editing. onResume filters ScheduleManager's list for non-premium
 * use, builds a working list from it and binds a MultiTypeScheduleAdapter. onPause writes the
 * working list back to ScheduleManager, saves it and restarts the current schedules, but only when
 * the adapter's checked flag is set.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import app.adapters.MultiTypeScheduleAdapter;
import app.billing.ScheduleManager;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;

import java.util.ArrayList;

public class ScheduleActivity extends BaseSettingsActivity {

    public ListView scheduleListView;
    public MultiTypeScheduleAdapter scheduleAdapter;
    /**
     * A raw ArrayList holding Schedule objects. It is replaced on every resume, so edits from an
     * earlier visit that onPause did not save are dropped.
     */
    public ArrayList schedules;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_activity);

        String headerTitle = getString(R.string.header_schedules);
        setHeader(headerTitle, false);

        scheduleListView = findViewById(R.id.schedule_list_view);
        View emptyView = findViewById(R.id.empty_text_no_schedules);
        scheduleListView.setEmptyView(emptyView);

        Button createNewSchedule = findViewById(R.id.create_new_schedule_button);

        createNewSchedule.setOnClickListener(new ActionClickListener(this, 4));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Android runs onResume before any onPause, so the adapter exists here. When checked is
        // false nothing is saved and ScheduleManager keeps its own list.
        if (scheduleAdapter.checked) {
            Log.d("ScheduleBugss", "Schedule list changed. Setting new list");
            for (Schedule schedule : (ArrayList<Schedule>) schedules) {
                Log.d("ScheduleBugss", "Schedule: " + schedule);
            }
            // The working list itself becomes ScheduleManager's list, so the next onResume builds
            // its entries from it.
            ScheduleManager.getInstance().schedules = schedules;

            boolean playChangeSound = true;
            ScheduleManager.getInstance().saveSchedules(this, playChangeSound);
            ScheduleManager.getInstance().startCurrentSchedules(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Filtering runs before the copy, so the adapter only sees the schedules that remain.
        ScheduleManager.getInstance().filterForNonPremium(this);

        // The adapter edits copies, so changes only apply when saved in onPause
        schedules = new ArrayList();
        for (Schedule schedule : (ArrayList<Schedule>) ScheduleManager.getInstance().schedules) {
            Log.i("ScheduleBugss", "Schedule for adapter: " + schedule);
            schedules.add(new Schedule(schedule));
        }

        scheduleAdapter = new MultiTypeScheduleAdapter(this, schedules);
        scheduleListView.setAdapter(scheduleAdapter);

        // Current schedules are started on every resume, as well as after a save in onPause.
        ScheduleManager.getInstance().startCurrentSchedules(this);
    }
}
