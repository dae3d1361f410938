package base;

import android.view.View;

import com.callaza.beta.R;

import app.core.TimePickerHelper;
import familyflow.ScheduleStepActivity;

/**
 * Opens the time picker on the family setup's time step: action 0 edits the start time, any
 * other value the end time.
 */
public final class TimeClickListener implements View.OnClickListener {
    public final ScheduleStepActivity activity;
    public final int action;

    public TimeClickListener(ScheduleStepActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            TimePickerHelper.showTimePicker(activity, activity.startTimeView, activity.getString(R.string.start_time), 0, activity.allDaySwitch);
        } else {
            TimePickerHelper.showTimePicker(activity, activity.endTimeView, activity.getString(R.string.end_time), 1, activity.allDaySwitch);
        }
    }
}
