package timers;

import android.content.Context;
import android.util.Log;

import com.callaza.beta.app_blocker.BlockAppsService;

import java.util.TimerTask;

import app.config.BlockingTimers;
import app.core.FocusMode;
import app.data.AppDataStore;
import app.listeners.BlockAppsManager;
import app.onboarding.BlockedModeManager;

/**
 * The repeating task of BlockAppsService (every 150 ms): kind 1 refreshes today's usage times when
 * stale, checks the apps in the foreground and, with set-back mode 1, whether unblocked mode has
 * run out.
 */
public final class ServiceTimerTask extends TimerTask {
    public final BlockAppsService service;
    public final int kind;

    public ServiceTimerTask(BlockAppsService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = service.getApplicationContext();
        try {
            AppDataStore.getInstance().refreshUsageTimes(context);
            BlockAppsManager.getInstance().checkForegroundApps(context);
            if (BlockingTimers.getInstance(context).focusModeSetBackMode == 1 && !FocusMode.isActive(context)) {
                BlockedModeManager.getInstance(context).checkBackToBlocked(context, "ServiceTimerTask");
            }
        } catch (RuntimeException e) {
            // A failing pass must not cancel the timer, so the next pass runs as usual.
            Log.w("BlockAppsService", "Checking foreground apps failed", e);
        }
    }
}
