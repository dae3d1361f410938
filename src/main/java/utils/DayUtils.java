package utils;

/**
 * Day indexes of the schedules' day arrays, which start on Monday (0) and end on Sunday (6).
 */
public final class DayUtils {
    private DayUtils() {
    }

    /** Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to the Monday-first index: Monday 0, Sunday 6. */
    public static int toDayIndex(int calendarDay) {
        return (calendarDay + 5) % 7;
    }
}
