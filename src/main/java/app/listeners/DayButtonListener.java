/*
 * Forwards a click on one weekday button to a DayClickCallback, passing the button and its day
 * index. The index runs from 0 for Monday to 6 for Sunday, as bound by ScheduleDaysActivity, so
 * one callback can serve all seven buttons.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

public final class DayButtonListener implements View.OnClickListener {
    public final DayClickCallback callback;
    public final Button button;
    public final int dayIndex;

    public DayButtonListener(int dayIndex, Button button, DayClickCallback callback) {
        this.callback = callback;
        this.button = button;
        this.dayIndex = dayIndex;
    }

    @Override
    public void onClick(View v) {
        callback.onDayToggled(button, dayIndex);
    }
}
