package app.ui;

import android.widget.Button;

import app.core.TimePickerHelper;
import app.listeners.DayClickCallback;
import app.listeners.ScheduleDaysActivity;

/**
 * Day-button taps of a screen with weekday buttons (kind 29: the app limit editor): the tapped
 * day is switched on or off and its button redrawn.
 */
public final class ActivityCallback implements DayClickCallback {
    public final ScheduleDaysActivity activity;
    public final int kind;

    public ActivityCallback(ScheduleDaysActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDayToggled(Button dayCell, int index) {
        activity.selectedDays.put(index, !Boolean.TRUE.equals(activity.selectedDays.get(index)));
        TimePickerHelper.updateDayButton(index, dayCell, activity.selectedDays);
    }
}
