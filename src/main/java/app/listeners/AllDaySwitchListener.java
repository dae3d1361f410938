package app.listeners;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.core.TimeFormatUtils;

/**
 * The all-day switch of the first-schedule screens: on shows 00:00 to 23:59, off the default
 * 09:00 to 17:00.
 */
public final class AllDaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView startTimeView;
    public final TextView endTimeView;
    public final int kind;

    public AllDaySwitchListener(TextView startTimeView, TextView endTimeView, int kind) {
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.startTimeView.setText(TimeFormatUtils.formatTime(this.startTimeView.getContext(), isChecked ? "00:00" : "09:00"));
        this.endTimeView.setText(TimeFormatUtils.formatTime(this.endTimeView.getContext(), isChecked ? "23:59" : "17:00"));
    }
}
