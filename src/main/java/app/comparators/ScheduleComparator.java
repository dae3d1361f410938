package app.comparators;

import com.callaza.beta.model.Schedule;

import java.util.Comparator;

import app.barrier.model.AppLimit;
import app.barrier.model.Contact;
import app.barrier.model.SoftwareBarrier;
import app.usage.AppUsage;

/**
 * The app's list orders, picked by kind: 5 and 13 schedules by start time, 9 and 10 barriers by
 * type (ascending, descending), 11 app usage by time used (most first), 12 schedules in the order
 * they were created, 14 contacts by name, 15 app limits by time limit.
 */
public final class ScheduleComparator implements Comparator {
    public final int kind;

    public ScheduleComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 9:
                return Integer.compare(((SoftwareBarrier) a).barrierType, ((SoftwareBarrier) b).barrierType);
            case 10:
                return Integer.compare(((SoftwareBarrier) b).barrierType, ((SoftwareBarrier) a).barrierType);
            case 11:
                return Long.compare(((AppUsage) b).usageTime, ((AppUsage) a).usageTime);
            case 12:
                return Long.compare(((Schedule) a).getTimeCreated(), ((Schedule) b).getTimeCreated());
            case 14:
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((Contact) a).name), String.valueOf(((Contact) b).name));
            case 15:
                return Integer.compare(((AppLimit) a).timeLimitMins, ((AppLimit) b).timeLimitMins);
            default: {
                Schedule first = (Schedule) a;
                Schedule second = (Schedule) b;
                int byHour = Integer.compare(first.getStartHour(), second.getStartHour());
                return byHour != 0 ? byHour : Integer.compare(first.getStartMinute(), second.getStartMinute());
            }
        }
    }
}
