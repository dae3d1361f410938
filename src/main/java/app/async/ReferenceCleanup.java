/*
 * Phantom reference to a TrackedObject, enqueued on the given queue once the referent becomes
 * phantom-reachable; it carries a registry set and a cleanup action fixed to the shared no-op.
 */
package app.async;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleanup extends PhantomReference {
    public final Set registry;
    public final Runnable cleanupAction;

    public ReferenceCleanup(TrackedObject referent, ReferenceQueue queue, Set registry) {
        super(referent, queue);
        this.registry = registry;
        cleanupAction = NoOpRunnable.INSTANCE;
    }
}
