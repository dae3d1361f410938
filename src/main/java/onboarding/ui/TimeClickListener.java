/*
 * Click listener for the start and end time fields of the first-schedule time screen: the action
 * code picks which text view the time picker fills, with matching title and index, and passes the
 * switch along.
 */
package onboarding.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.core.TimePickerHelper;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleTimeActivity;

public final class TimeClickListener implements View.OnClickListener {
    public final int action;
    public final CreateFirstScheduleTimeActivity activity;
    public final SwitchCompat toggle;

    public TimeClickListener(CreateFirstScheduleTimeActivity createFirstScheduleTimeActivity, SwitchCompat switchCompat, int action) {
        this.action = action;
        this.activity = createFirstScheduleTimeActivity;
        this.toggle = switchCompat;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Index 0 with the start view; any other code uses index 1 and the end view.
                TimePickerHelper.showTimePicker(this.activity, this.activity.startTimeView, this.activity.getString(R.string.start_time), 0, this.toggle);
                return;
            default:
                TimePickerHelper.showTimePicker(this.activity, this.activity.endTimeView, this.activity.getString(R.string.end_time), 1, this.toggle);
                return;
        }
    }
}
