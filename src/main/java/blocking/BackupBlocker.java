package blocking;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config.BlockingTimers;
import app.core.FocusMode;
import app.data.AppDataStore;
import app.listeners.BlockAppsManager;
import app.onboarding.BlockedModeManager;

/**
 * Blocks apps from a background thread when BlockAppsService could not enter the foreground: the
 * same check as the service's timer, every 150 ms, for as long as the process lives.
 */
public final class BackupBlocker {
    public static boolean running;

    public final Context context;
    public final ScheduledExecutorService executor;

    public BackupBlocker(Context context) {
        this.context = context.getApplicationContext();
        running = true;
        Log.d("BackupBlocker", "Starting backup blocking thread");
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(this::check, 0L, 150L, TimeUnit.MILLISECONDS);
    }

    private void check() {
        try {
            AppDataStore.getInstance().refreshUsageTimes(context);
            BlockAppsManager.getInstance().checkForegroundApps(context);
            if (BlockingTimers.getInstance(context).focusModeSetBackMode == 1 && !FocusMode.isActive(context)) {
                BlockedModeManager.getInstance(context).checkBackToBlocked(context, "BackupBlocker");
            }
        } catch (RuntimeException e) {
            Log.w("BackupBlocker", "Checking foreground apps failed", e);
        }
    }
}
