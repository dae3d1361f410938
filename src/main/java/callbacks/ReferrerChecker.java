package callbacks;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;

import executor.BackgroundExecutor;

/**
 * The install-referrer check started by MainActivity (SwitchRunnable 25, run on executor): asks
 * Google Play once per install for the referrer and sends it to the server.
 */
public final class ReferrerChecker {
    public final AppCompatActivity activity;
    public final Executor executor;

    public ReferrerChecker(AppCompatActivity activity) {
        this.activity = activity;
        this.executor = BackgroundExecutor.getExecutor();
    }
}
