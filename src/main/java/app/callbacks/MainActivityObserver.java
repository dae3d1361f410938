/*
 * Reacts to app list updates and to the answer to the notification permission prompt, on behalf of
 * MainActivity. When a new app list arrives, it cuts the list down for users without access if
 * more than two apps are blocked. It then maps the list to display items and posts them to the
 * activity's view model. After a language change it also copies cached app labels into the data
 * store and republishes the installed apps. Accepting the permission prompt schedules the next
 * check and asks OneSignal for the permission, with the result going to
 * NotificationPermissionConsumer; declining only schedules the next check.
 */
package app.callbacks;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.callaza.beta.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.barrier.model.AppInfo;
import permissions.PermissionResultCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.config.SubscriptionConfig;
import app.core.AppInfoMapper;
import app.core.Prefs;
import com.onesignal.OneSignal;
import com.onesignal.Continue;
import app.data.AppDataStore;
import cache.AppInfoCache;
import app.listeners.NotificationPermissionManager;
import app.onboarding.InstalledAppsCache;
import com.onesignal.notifications.INotificationsManager;

public final class MainActivityObserver implements Observer, PermissionResultCallback {
    public static MainActivityObserver instance;
    public MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The lazily created shared instance starts with activity null; the field is public, so a
     * caller can attach the activity later.
     */
    public static MainActivityObserver getInstance() {
        if (instance == null) {
            instance = new MainActivityObserver((MainActivity) null);
        }
        return instance;
    }

    @Override
    public final void onAccept() {
        NotificationPermissionManager notificationPermissionManager = NotificationPermissionManager.getInstance();
        MainActivity mainActivity = this.activity;
        notificationPermissionManager.getClass();
        // Accepting schedules the next check with 1 and false, declining with 2 and true; what
        // these arguments mean lies in NotificationPermissionManager.
        NotificationPermissionManager.scheduleNextCheck(mainActivity, "CHECK_POST_NOTIFICATION_PERMISSION_NEXT", 1, false);
        INotificationsManager notifications = OneSignal.getNotifications();
        NotificationPermissionConsumer consumer = new NotificationPermissionConsumer(this);
        CoroutineDispatcher backgroundDispatcher = Dispatchers.getIO();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // The first argument is OneSignal's fallback-to-settings flag; the continuation runs the
        // consumer on the main dispatcher.
        notifications.requestPermission(true, Continue.with(consumer, mainDispatcher));
    }

    @Override
    public final void onDecline() {
        NotificationPermissionManager notificationPermissionManager = NotificationPermissionManager.getInstance();
        MainActivity mainActivity = this.activity;
        notificationPermissionManager.getClass();
        NotificationPermissionManager.scheduleNextCheck(mainActivity, "CHECK_POST_NOTIFICATION_PERMISSION_NEXT", 2, true);
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        boolean checkAccess = SubscriptionConfig.getInstance(this.activity).checkAccess(this.activity);
        MainActivity mainActivity = this.activity;
        if (!checkAccess) {
            int i = 0;
            // Counts blocked entries and stops as soon as the count passes 2, so only whether a
            // third blocked app exists matters: with blocked apps at indexes 0, 3 and 5, the loop
            // breaks at index 5 with i = 3 and the list is restricted.
            for (int i2 = 0; i2 < ((List) list).size(); i2++) {
                if (!((AppInfo) ((List) list).get(i2)).unblocked) {
                    i++;
                }
                if (i > 2) {
                    break;
                }
            }
            boolean z = i > 2;
            if (z) {
                list = AppInfoMapper.restrictForFreeUsers(mainActivity, (List) list);
            }
        }
        AppInfoMapper.postToViewModel(AppInfoMapper.mapToDisplayItems(mainActivity, (List) list), mainActivity, mainActivity.viewModel);
        // A stored language_changed key triggers the label refresh; the key is removed at the end,
        // so later list updates skip this block.
        if (Prefs.contains(mainActivity.getApplicationContext(), "language_changed")) {
            AppDataStore appDataStore = AppDataStore.getInstance();
            Context applicationContext = mainActivity.getApplicationContext();
            appDataStore.getClass();
            AppInfoCache labelCache = AppInfoCache.getInstance(applicationContext);
            ArrayList arrayList;
            // The cache's values are copied while holding its lock, so the loop below works on a
            // snapshot.
            synchronized (labelCache) {
                arrayList = new ArrayList(labelCache.apps.values());
            }
            for (AppInfo appLabel : (ArrayList<AppInfo>) arrayList) {
                // Apps that are in the label cache but not in the data store are skipped.
                AppInfo appInfo = appDataStore.findApp(appLabel.packageName);
                if (appInfo != null) {
                    appInfo.label = appLabel.label;
                    appDataStore.update(appInfo);
                }
            }
            InstalledAppsCache.getInstance().publishInstalledApps(mainActivity, true);
            Prefs.remove(mainActivity.getApplicationContext(), "language_changed");
        }
    }
}
