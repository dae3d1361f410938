package time;

import clock.Clock;

/**
 * Clock backed by the system wall clock, so values can jump if the device time is changed.
 */
public final class SystemClock2 implements Clock {
    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
