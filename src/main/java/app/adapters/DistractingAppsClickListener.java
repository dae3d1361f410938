package app.adapters;

import android.view.View;

import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.ScheduleViewHolder;

public final class DistractingAppsClickListener implements View.OnClickListener {
    public final MultiTypeScheduleAdapter owner;
    public final int action;

    public DistractingAppsClickListener(MultiTypeScheduleAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    /**
     * Both branches do the same thing: open the app list of the schedule stored on the row's
     * recycler view tag.
     */
    public final void onClick(View view) {
        MultiTypeScheduleAdapter adapter;
        Schedule schedule;
        switch(this.action) {
            case 0:
                adapter = this.owner;
                schedule = (Schedule)((ScheduleViewHolder)view.getTag()).distractingAppsRecyclerView.getTag();
                adapter.openAccessApps(schedule);
                return;
            default:
                adapter = this.owner;
                schedule = (Schedule)((ScheduleViewHolder)view.getTag()).distractingAppsRecyclerView.getTag();
                adapter.openAccessApps(schedule);
                return;
        }
    }
}
