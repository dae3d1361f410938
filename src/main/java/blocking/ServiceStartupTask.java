package blocking;

import android.content.Context;

import app.data.AppDataStore;
import app.listeners.BlockAppsManager;

/**
 * Runs off the main thread on each start of BlockAppsService: loads the schedules and app limits
 * and today's usage times that the foreground check reads.
 */
public final class ServiceStartupTask implements Runnable {
    public final Context context;

    public ServiceStartupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        BlockAppsManager.loadSchedules(context);
        AppDataStore.getInstance().refreshUsageTimes(context);
    }
}
