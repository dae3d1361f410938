/*
 * Walks forward along a chain of uh.w_2 objects linked through the uh.c_2.F field updater and
 * returns the first whose H is at least id and whose c() is false, or CLOSED_MARKER when a link
 * holds that marker. When a link is empty, it asks createNewSegment for an object with H+1 and
 * installs it by compare-and-set, so several threads can extend the chain at once.
 */
package app.gate;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class SegmentFinder {
    public static final w3.a_2 CLOSED_MARKER = new w3.a_2("CLOSED");

    public static final Object findSegment(uh.w_2 current, long id, ih.o_2 createNewSegment) {
        while (true) {
            if (current.H >= id && !current.c()) {
                return current;
            }
            Object obj = uh.c_2.F.get(current);
            w3.a_2 closedMarker = CLOSED_MARKER;
            if (obj == closedMarker) {
                return closedMarker;
            }
            uh.w_2 next = (uh.w_2) obj;
            if (next == null) {
                next = (uh.w_2) createNewSegment.invoke(Long.valueOf(current.H + 1), current);
                AtomicReferenceFieldUpdater nextUpdater = uh.c_2.F;
                // Link the new segment unless another thread linked one first.
                boolean linked = true;
                while (true) {
                    // From an object with H 3 and no link, looking for id 5, createNewSegment is
                    // called with 4 and then with 5, each result being linked and followed. A
                    // failed CAS while the link is still null simply retries; once another
                    // thread's object is there, ours is dropped and the outer loop follows theirs.
                    if (nextUpdater.compareAndSet(current, null, next)) {
                        break;
                    }
                    if (nextUpdater.get(current) != null) {
                        linked = false;
                        break;
                    }
                }
                if (!linked) {
                    continue;
                } else {
                    if (current.c()) {
                        current.d();
                    }
                    current = next;
                }
            } else {
                current = next;
            }
        }
    }
}
