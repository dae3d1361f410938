package app.tasks2;

import android.os.Handler;
import android.os.Looper;

import com.callaza.beta.activities.AccessAppsActivity;

import java.util.List;

import app.barrier.model.AppInfo;
import app.barrier.model.ItemsViewModel;
import app.callaza.tasks.SwitchRunnable;
import app.data.AppDataStore;
import app.data.entity.AnalyticsParam;
import callbacks.AppsLoadedCallback;

/**
 * Kind 8: the apps known to the view model changed while the unblock screen is open; they are kept
 * in the app store (labels, unblocked flags), then the screen shows the apps it will unblock
 * (SwitchRunnable 13) on the main thread.
 */
public final class BackgroundTask implements Runnable {
    public final AnalyticsParam owner;
    public final List apps;
    public final AccessAppsActivity activity;
    public final ItemsViewModel viewModel;
    public final int kind;

    public BackgroundTask(AnalyticsParam owner, List apps, AccessAppsActivity activity, ItemsViewModel viewModel, int kind) {
        this.owner = owner;
        this.apps = apps;
        this.activity = activity;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (apps != null) {
            for (Object app : apps) {
                if (app instanceof AppInfo) {
                    AppDataStore.getInstance().putAppInfo((AppInfo) app);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(new AppsLoadedCallback(activity), 13));
    }
}
