/*
 * Suspendable contract to run and cancel background services, plus a flag recording whether a job
 * needs rescheduling.
 */
package app.background;

import kotlin.coroutines.Continuation;

public interface BackgroundServiceHandler {
    Object runBackgroundServices(Continuation continuation);

    void setNeedsJobReschedule(boolean flag);

    boolean getNeedsJobReschedule();

    boolean cancelRunBackgroundServices();
}
