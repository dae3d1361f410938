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
     * Both branches open the barrier for the schedule stored on the row's recycler view tag:
     * 0 is a click on that recycler view, any other a click on the row.
     */
    public final void onClick(View view) {
        MultiTypeScheduleAdapter adapter;
        Schedule schedule;
        switch(this.action) {
            case 0:
                // The click comes from the app strip itself, which holds the schedule as its tag.
                adapter = this.owner;
                schedule = (Schedule)view.getTag();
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
