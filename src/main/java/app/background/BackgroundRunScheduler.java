/*
 * Contract for a timed background run, using a trailing Continuation and an Object result as
 * suspending calls do.
 */
package app.background;

import kotlin.coroutines.Continuation;

public interface BackgroundRunScheduler {

    Long getScheduleBackgroundRunIn();

    Object backgroundRun(Continuation continuation);
}
