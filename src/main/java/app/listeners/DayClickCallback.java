/*
 * Callback for toggling a weekday button, given the button and its 0–6 index.
 */
package app.listeners;

import android.widget.Button;

public interface DayClickCallback {
    void onDayToggled(Button dayCell, int index);
}
