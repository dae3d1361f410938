package app.core;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.callaza.beta.R;

import java.util.HashMap;
import java.util.Locale;

import app.config.ScheduleDraft;
import app.listeners.BarrierClickListener;
import formatting.DateFormatter;

/**
 * The schedule screens' start/end time picker and weekday buttons (index 0 Monday to 6 Sunday).
 */
public final class TimePickerHelper {
    private TimePickerHelper() {
    }

    /**
     * Opens a time picker at the time shown in timeView; the picked time is shown there in the
     * device's format, ends "all day", and becomes the draft's start (which 0) or end (which 1).
     */
    public static void showTimePicker(Activity activity, TextView timeView, String title, int which,
                                      SwitchCompat allDaySwitch) {
        String shown = TimeFormatUtils.parseTime(timeView.getText().toString());
        TimePickerDialog dialog = new TimePickerDialog(activity, (picker, hour, minute) -> {
            String time = String.format(Locale.US, "%02d:%02d", hour, minute);
            // Unchecked first: the switch's own listener resets the times it shows.
            if (allDaySwitch != null && allDaySwitch.isChecked()) {
                allDaySwitch.setChecked(false);
            }
            timeView.setText(TimeFormatUtils.formatTime(activity, time));
            if (which == 0) {
                ScheduleDraft.getInstance().startTime = time;
            } else {
                ScheduleDraft.getInstance().endTime = time;
            }
        }, DateFormatter.getTimePart(0, shown), DateFormatter.getTimePart(1, shown), DateFormat.is24HourFormat(activity));
        dialog.setTitle(title);
        dialog.show();
    }

    /** Shows the day's button as selected or not, after its state in selectedDays. */
    public static void updateDayButton(int day, Button button, HashMap selectedDays) {
        boolean selected = Boolean.TRUE.equals(selectedDays.get(day));
        button.setBackground(ContextCompat.getDrawable(button.getContext(),
                selected ? R.drawable.round_button_brand_accent : R.drawable.bg_fill_tertiary_round));
    }

    /** Registers the day's button under its index, shows its state and lets a tap toggle it. */
    public static void setupDayButton(Button button, int day, HashMap dayButtons, HashMap dayStates) {
        dayButtons.put(day, button);
        updateDayButton(day, button, dayStates);
        button.setOnClickListener(new BarrierClickListener(day, 2, dayStates));
    }
}
