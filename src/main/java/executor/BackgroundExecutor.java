package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one background thread: tasks run off the main thread, one after another, in the
 * order they were handed in.
 */
public final class BackgroundExecutor implements Executor {
    private static BackgroundExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public static BackgroundExecutor get() {
        return getInstance();
    }

    public static Executor getExecutor() {
        return getInstance().executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
