/*
 * Enum singleton Executor that posts each command to the ClockFactory singleton's handler instead
 * of running it inline.
 */
package app.async;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable command) {
        ClockFactory.getInstance().handler.post(command);
    }
}
