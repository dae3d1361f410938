/*
 * Holds a back-reference to the PendingResultTracker that creates it.
 */
package app.connection;

public final class ClientHolder {
    public final PendingResultTracker tracker;

    public ClientHolder(PendingResultTracker tracker) {
        this.tracker = tracker;
    }
}
