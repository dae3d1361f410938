package app.gate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import formats.DateFormat;

/**
 * The current date and the app's date texts. Day texts are DateFormat.DDMMYYYY ("dd/MM/yyyy",
 * local time zone).
 */
public final class DateUtils {
    private static final long DAY_MILLIS = 86400000L;

    private DateUtils() {
    }

    public static Date now() {
        return new Date();
    }

    public static String format(DateFormat format, Date date) {
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(date);
    }

    /** As format, with each "/" of the pattern written as separator, e.g. "31-12-2024". */
    public static String format(DateFormat format, Date date, String separator) {
        return format(format, date).replace("/", separator);
    }

    /** Whole days from start to end (negative when end is earlier); 47 hours count as one day. */
    public static long daysBetween(Date start, Date end) {
        return (end.getTime() - start.getTime()) / DAY_MILLIS;
    }

    /** Midnight at the start of a DDMMYYYY day, in epoch milliseconds. */
    public static long startOfDayMillis(String day) {
        try {
            return new SimpleDateFormat(DateFormat.DDMMYYYY.pattern, Locale.getDefault()).parse(day).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a day: " + day, e);
        }
    }

    /** The last millisecond of a DDMMYYYY day (one before the next day's midnight). */
    public static long endOfDayMillis(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDayMillis(day));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
