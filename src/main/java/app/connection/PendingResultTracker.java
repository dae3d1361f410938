/*
 * Tracks pending results in a weakly held, synchronized set, so results that nothing else
 * references can be garbage-collected and drop out on their own. cancelAll goes through a snapshot
 * of the set, clears a reference on each result, may cancel it, and removes the results that
 * report themselves done. The constructor creates a ClientHolder that points back to this tracker.
 */
package app.connection;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {

    /**
     * A code 8 status with a lost-connection message, kept as a shared constant.
     */
    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost", null, null);
    public final ClientHolder holder;
    public final Set pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));

    public PendingResultTracker() {
        holder = new ClientHolder(this);
    }

    public final void cancelAll() {
        // Working on a toArray snapshot lets the set be changed during the loop without a
        // concurrent modification error, and it also keeps each result strongly referenced while
        // it is processed.
        for (BasePendingResult basePendingResult : (BasePendingResult[]) this.pendingResults.toArray(new BasePendingResult[0])) {
            basePendingResult.r.set(null);
            boolean done;
            synchronized (basePendingResult.n) {
                if ((GoogleApiClient) basePendingResult.o.get() == null || !basePendingResult.x) {
                    basePendingResult.o();
                }
                synchronized (basePendingResult.n) {
                    done = basePendingResult.v;
                }
            }
            if (done) {
                // Only results that report done are removed. The others stay in the set for a
                // later pass.
                this.pendingResults.remove(basePendingResult);
            }
        }
    }
}
