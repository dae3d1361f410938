/*
 * Immutable pair of an Executor and the Runnable meant for it; nothing here submits the command.
 */
package app.async;

import java.util.concurrent.Executor;

public final class ExecutorTask {
    public final Executor executor;
    public final Runnable command;

    public ExecutorTask(Executor executor, Runnable command) {
        this.executor = executor;
        this.command = command;
    }
}
