/*
 * Supplies wall-clock epoch milliseconds through the datatransport Clock interface.
 */
package time;

import com.google.android.datatransport.runtime.time.Clock;

public final class SystemClock2 implements Clock {
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
