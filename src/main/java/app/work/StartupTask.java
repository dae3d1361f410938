/*
 * Runs one of several startup or background actions with the stored Context, chosen by mode. Mode
 * 0 hands mode 1 to a new single-thread executor, so the flush runs off the calling thread. The
 * other modes request notification permission, save usage data, react to a language change, or
 * launch the home app. Any other mode records the activation analytics property once.
 */
package app.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.broadcast_receivers.SystemLanguageChangeReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsBatcher;
import app.async.NotificationPermissionHost;
import app.callbacks.MainActivityObserver;
import app.callbacks.MainStartupTask;
import app.core.Prefs;
import app.core.TimeFormatUtils;
import app.data.entity.AppDataStore;
import app.gate.AppUtils;
import app.gate.FlushReason;
import app.libversion.Analytics;
import app.onboarding.InstalledAppsCache;
import app.runnables.CallbackTask;
import receivers.SystemEventReceiver;

public final class StartupTask implements Runnable {
    /**
     * Modes 0 to 6 have explicit cases, and every other value falls to the activation check.
     */
    public final int mode;
    public final Context context;

    public StartupTask(Context context, int value) {
        this.mode = value;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
                // With core size 0, a maximum of 1 and an unbounded queue, one worker runs queued
                // tasks in order. Keep-alive 0 ms ends it as soon as the queue is empty. Each
                // mode-0 run creates its own executor.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, timeUnit, workQueue);
                executor.execute(new StartupTask(context, 1));
                break;
            }
            case 1: {
                FlushReason.flush(context, new CallbackTask(5), FlushReason.DEFAULT, false);
                break;
            }
            case 2:
                NotificationPermissionHost.getInstance().requestNotificationPermission(context);
                break;
            case 3: {
                boolean notified = SystemEventReceiver.savedTimeNotified;
                TimeFormatUtils.saveYesterdayUsage(context);
                break;
            }
            case 4: {
                boolean notified = SystemEventReceiver.savedTimeNotified;
                TimeFormatUtils.saveFirstWeekUsage(context);
                break;
            }
            case 5: {
                int languageFlag = SystemLanguageChangeReceiver.languageFlag;
                MainActivity appMain = MainActivityObserver.getInstance().activity;

                // With a live MainActivity the change is applied now. Otherwise "language_changed"
                // is stored as "True" so the change can be applied later.
                if (appMain != null) {
                    Log.d("SystemLanguageChangeReceiver", "Updating apps list");

                    InstalledAppsCache cache = InstalledAppsCache.getInstance();
                    cache.refreshLaunchableApps(context, true);

                    Log.d("SystemLanguageChangeReceiver", "Storing changes in local Room DB.");

                    Looper mainLooper = appMain.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    // Posting to the activity's main looper makes MainStartupTask run on the main
                    // thread rather than on this one.
                    handler.post(new MainStartupTask(appMain, 10));

                    AppDataStore store = AppDataStore.getInstance();
                    Collection values;
                    // The map's values view is fetched while holding the store's monitor and then
                    // copied into a list. The list is sent only when it has at least one entry.
                    synchronized (store) {
                        values = ((HashMap) store.map).values();
                    }
                    ArrayList list = new ArrayList<>(values);

                    if (!list.isEmpty()) {
                        AnalyticsBatcher batcher = AnalyticsBatcher.getInstance(context);
                        batcher.sendList(list, context, true);
                    }
                } else {
                    Log.d("SystemLanguageChangeReceiver", "Storing constant, so we can store changes later.");
                    Prefs.storeString(context, "language_changed", "True");
                }
                break;
            }
            case 6:
                AppUtils.launchHomeApp(context);
                break;
            // The stored flag makes this run once per preferences store: the flag is written
            // before the user property is set, so later runs skip the block.
            default: {
                // Default case for activated prefs check
                if (!Prefs.hasValue(context, "SENT_ACTIVATED_TO_ANALYTICS")) {
                    Prefs.storeBoolean("SENT_ACTIVATED_TO_ANALYTICS", true, context);
                    Analytics analytics = Analytics.getInstance(context);
                    Boolean value = true;
                    analytics.setUserProperty(value, "activated");
                }
            }
        }
    }
}
