/*
 * Mirrors package install and removal broadcasts into the app's list. A removal drops the known
 * AppInfo from AppDataStore, the ItemsViewModel and the persisted AppInfoCache. An install builds
 * a new AppInfo and inserts or updates it. The replacing field links the two broadcasts of an
 * update, so the same receiver instance must receive both.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.lifecycle.ViewModelStoreOwner;

import cache.AppInfoCache;

import com.callaza.beta.activities.MainActivity;

import app.config.AppConfig;
import app.config.SubscriptionConfig;

import app.core.ApiClient;
import app.core.AppInfoMapper;
import app.core.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.barrier.model.AppInfo;
import app.barrier.model.Converters;
import app.barrier.model.ItemsViewModel;

import app.data.AppDataStore;
import tasks.DataSyncTask;
import androidx.lifecycle.ViewModelProvider;

/**
 * Receives package install and removal broadcasts and keeps the known app list in sync.
 */
public final class AppInstallReceiver extends BroadcastReceiver {
    /**
     * Set by a removal whose REPLACING extra is true and cleared only after an add; while set,
     * removals are skipped and adds update existing items instead of inserting them.
     */
    public boolean replacing;
    public ItemsViewModel viewModel;

    public AppInstallReceiver(MainActivity mainActivity) {
        if (mainActivity != null) {
            try {
                // Gets the activity-scoped ItemsViewModel; with no activity or on any exception,
                // viewModel stays null and the view-model steps below are skipped.
                this.viewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) mainActivity).get(ItemsViewModel.class);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        String action = intent.getAction();
        if (action != null) {
            BaseBundle extras = intent.getExtras();
            boolean removed = action.equalsIgnoreCase("android.intent.action.PACKAGE_REMOVED");
            boolean defaultEnabled = true;
            if (removed) {
                // An app update sends a removal with REPLACING true followed by an add, so
                // remembering it here keeps the app from being deleted.
                if (extras != null && extras.containsKey("android.intent.extra.REPLACING") && extras.getBoolean("android.intent.extra.REPLACING")) {
                    this.replacing = true;
                }
                if (!this.replacing) {
                    String dataString = intent.getDataString();
                    // Needs text after the 8-character prefix: "package:com.example.app" (23
                    // chars) gives "com.example.app".
                    if (dataString != null && dataString.length() > 8) {
                        // Strip the "package:" prefix of the data URI
                        String packageName = dataString.substring(8);
                        AppInfo appInfo = AppDataStore.getInstance().getAppInfo(packageName);
                        if (appInfo != null) {
                            AppDataStore appDataStore = AppDataStore.getInstance();
                            synchronized (appDataStore) {
                                ((HashMap) appDataStore.appInfos).remove(packageName);
                            }
                            ItemsViewModel itemsViewModel = this.viewModel;
                            if (itemsViewModel != null) {
                                itemsViewModel.deleteItems(Collections.singletonList(appInfo));
                            }
                            AppInfoCache appInfoCache = AppInfoCache.getInstance(context);
                            List<AppInfo> removedApps = Collections.singletonList(appInfo);
                            // Removes by package name under the cache lock, then rewrites every
                            // remaining entry as JSON to "apps_info_cache" so the stored copy
                            // matches memory.
                            synchronized (appInfoCache) {
                                for (AppInfo removedApp : removedApps) {
                                    appInfoCache.apps.remove(removedApp.packageName);
                                }
                                if (context != null) {
                                    Prefs.writeString(context, "apps_info_cache", Converters.toJson(new ArrayList<>(appInfoCache.apps.values())));
                                }
                            }
                            // Sync type 4 runs synchronously on the receiving thread here, and
                            // only when app-data logging is on and a user exists.
                            if (AppConfig.getInstance(context).logAppData && AppConfig.getInstance(context).hasUser()) {
                                new DataSyncTask(context, 4).run();
                            }
                        }
                        if (AppConfig.getInstance(context).logAppData && AppConfig.getInstance(context).hasUser()) {
                            new DataSyncTask(context, 4).run();
                        }
                    }
                }
            } else if (action.equalsIgnoreCase("android.intent.action.PACKAGE_ADDED")) {
                String dataString = intent.getDataString();
                if (dataString != null && dataString.length() > 8) {
                    String packageName = dataString.substring(8);
                    String appName = AppInfoMapper.getAppName(context, packageName);
                    // Names resolved as "Unknown" are dropped, but replacing is still cleared
                    // below.
                    if (!appName.equalsIgnoreCase("Unknown")) {
                        // Enabled defaults to true; only a fresh install with new-app checking on
                        // depends on ApiClient, and is enabled when the package is not listed.
                        // E.g. checking on and the package listed gives enabled=false.
                        boolean enabled = !this.replacing && SubscriptionConfig.getInstance(context).checksNewApps(context) ? !ApiClient.isListedApp(packageName) : defaultEnabled;
                        List<AppInfo> addedApps = Collections.singletonList(new AppInfo(appName, packageName, null, enabled));
                        ItemsViewModel itemsViewModel = this.viewModel;
                        if (itemsViewModel != null) {
                            if (this.replacing) {
                                itemsViewModel.updateItems(addedApps);
                            } else {
                                itemsViewModel.insertItems(addedApps);
                            }
                        } else if (!this.replacing) {
                            // Without a view model, a fresh install goes straight to AppInfoCache,
                            // while a replacement is not recorded anywhere.
                            AppInfoCache.getInstance(context).addApps(addedApps, context, false);
                        }
                    }
                }
                // Cleared after every add broadcast, whether or not it was recorded, so it cannot
                // carry over into later removals.
                this.replacing = false;
            }
        }
    }
}
