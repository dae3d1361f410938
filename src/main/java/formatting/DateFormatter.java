package formatting;

import android.content.Context;

import com.callaza.beta.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of dates and durations, and the parts of "HH:mm" times.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** A date as "yyyy-MM-dd", the same in every locale (analytics values, logs). */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * A duration in milliseconds: "1h 05m" from one hour on, else minutes and seconds, "05:00".
     * Negative durations count as 0.
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        if (seconds >= 3600L) {
            return String.format(Locale.US, "%dh %02dm", seconds / 3600L, seconds % 3600L / 60L);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    /** A setting in milliseconds in words, e.g. "15 min" or "1 h 30 min"; seconds are dropped. */
    public static String formatMillis(long millis, Context context) {
        long minutes = Math.max(0L, millis) / 60000L;
        if (minutes >= 60L) {
            return context.getString(R.string.duration_hours_minutes, (int) (minutes / 60L), (int) (minutes % 60L));
        }
        return context.getString(R.string.duration_minutes, (int) minutes);
    }

    /** Part index of an "HH:mm" time: 0 the hour, 1 the minute. */
    public static int getTimePart(int index, String time) {
        return Integer.parseInt(time.split(":")[index].trim());
    }
}
