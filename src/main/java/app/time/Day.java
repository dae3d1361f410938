package app.time;

import java.util.Calendar;
import java.util.Date;

import app.gate.DateUtils;
import formats.DateFormat;

/**
 * A calendar day in the local time zone. Its text is the DateFormat.DDMMYYYY form, e.g.
 * "31/12/2024", as in the day keys of the usage uploads.
 */
public final class Day {
    private final Calendar calendar = Calendar.getInstance();

    /** The day holding date. */
    public Day(Date date) {
        calendar.setTime(date);
    }

    /** Moves this day by the given number of days (negative: back). */
    public void shift(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    /** Midnight at the start of this day, in epoch milliseconds. */
    public long startMs() {
        return DateUtils.startOfDayMillis(toString());
    }

    /** The last millisecond of this day. */
    public long endMs() {
        return DateUtils.endOfDayMillis(toString());
    }

    /**
     * Year, month (0 = January) and day of month of a DDMMYYYY day text, in the order
     * Calendar.set(year, month, date) takes them.
     */
    public static int[] splitDate(String day) {
        Calendar parsed = Calendar.getInstance();
        parsed.setTimeInMillis(DateUtils.startOfDayMillis(day));
        return new int[]{parsed.get(Calendar.YEAR), parsed.get(Calendar.MONTH), parsed.get(Calendar.DAY_OF_MONTH)};
    }

    @Override
    public String toString() {
        return DateUtils.format(DateFormat.DDMMYYYY, calendar.getTime());
    }
}
