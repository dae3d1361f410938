/*
 * Stores the time picked in a TimePickerDialog on the activity as a usage duration and shows it
 * formatted.
 */
package onboarding.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.callaza.beta.activities.onboarding.AverageUsageBeforeCallazaActivity;

import formatting.DateFormatter;

public final class AverageUsageTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AverageUsageBeforeCallazaActivity activity;

    public AverageUsageTimeSetListener(AverageUsageBeforeCallazaActivity averageUsageBeforeCallazaActivity) {
        this.activity = averageUsageBeforeCallazaActivity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        AverageUsageBeforeCallazaActivity activity = this.activity;
        // Marked as changed whenever a time is set, even if it equals the old one.
        activity.timeChanged = true;
        // the picked time is taken as a duration in milliseconds
        long usage = activity.averageUsage = minute * 60000L + hourOfDay * 60000L * 60L;
        activity.averageUsageText.setText(DateFormatter.formatDuration(usage));
    }
}
