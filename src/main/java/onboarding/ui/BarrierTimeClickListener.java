/*
 * Click listener for the start and end time fields of the barrier screen: the action code picks
 * which text view the time picker fills, with the matching title and index, and passes the given
 * switch along.
 */
package onboarding.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.core.TimePickerHelper;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleBarrierActivity;

public final class BarrierTimeClickListener implements View.OnClickListener {
    public final int action;
    public final CreateFirstScheduleBarrierActivity activity;
    public final SwitchCompat toggle;

    public BarrierTimeClickListener(CreateFirstScheduleBarrierActivity createFirstScheduleBarrierActivity, SwitchCompat switchCompat, int action) {
        this.action = action;
        this.activity = createFirstScheduleBarrierActivity;
        this.toggle = switchCompat;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Index 0 with the start view; any other code uses index 1 and the end view.
                TimePickerHelper.showTimePicker(this.activity, this.activity.startTimeText, this.activity.getString(R.string.start_time), 0, this.toggle);
                return;
            default:
                TimePickerHelper.showTimePicker(this.activity, this.activity.endTimeText, this.activity.getString(R.string.end_time), 1, this.toggle);
                return;
        }
    }
}
