/*
 * Queries the package manager for launcher activities and records each app's label, icon and
 * launch intent in the shared AppDataStore, then lets an activity's ItemsViewModel receive the
 * stored app infos. refreshLaunchableApps compares the new query with the static launchableApps
 * list by package name, index by index, and rebuilds the store entries only when they differ, then
 * replaces the list. publishInstalledApps reads the store's appInfos values while holding the
 * store's monitor and passes a copy of them to updateItems or to deleteItems.
 */
package app.onboarding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.text.StringUtils;

import app.barrier.model.AppInfo;
import app.barrier.model.ItemsViewModel;
import androidx.appcompat.app.AppCompatActivity;

import app.data.AppDataStore;
import androidx.lifecycle.ViewModelProvider;

public final class InstalledAppsCache {
    /**
     * Created on the first getInstance call and reused afterwards; nothing in this class reads it.
     */
    public static InstalledAppsCache instance = null;
    /**
     * Launcher activities seen by the last rebuild, in query order. It starts empty, so the first
     * refresh rebuilds unless the query also returns nothing: with 0 old and 0 new entries the
     * comparison loop ends at once and reports no change.
     */
    public static List launchableApps = new ArrayList();

    public static InstalledAppsCache getInstance() {
        if (instance == null) {
            instance = new InstalledAppsCache();
        }
        return instance;
    }

    /**
     * The view model comes from the activity's ViewModelProvider, so it is the instance scoped to
     * that activity. appInstallation true sends the stored infos to updateItems, false sends them
     * to deleteItems.
     */
    public static void publishInstalledApps(AppCompatActivity activity, boolean appInstallation) {
        ItemsViewModel viewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) activity).get(ItemsViewModel.class);
        if (appInstallation) {
            AppDataStore dataStore = AppDataStore.getInstance();
            Collection<AppInfo> appInfoSet;
            synchronized (dataStore) {
                appInfoSet = ((HashMap) dataStore.appInfos).values();
            }
            viewModel.updateItems(new ArrayList(appInfoSet));
            return;
        }
        AppDataStore dataStore2 = AppDataStore.getInstance();
        Collection<AppInfo> appInfoSet2;
        synchronized (dataStore2) {
            appInfoSet2 = ((HashMap) dataStore2.appInfos).values();
        }
        viewModel.deleteItems(new ArrayList(appInfoSet2));
    }

    /**
     * Returns true when the launcher list changed and the store was rebuilt, false when it
     * matched. With processingAllLaunchableApps true every app info is stored, replacing any saved
     * one; with false, existing entries are kept and only label conflicts are handled.
     */
    public static boolean refreshLaunchableApps(Context appContext, boolean processingAllLaunchableApps) {
        PackageManager manager = appContext.getApplicationContext().getPackageManager();
        Intent main = new Intent("android.intent.action.MAIN", null);
        main.addCategory("android.intent.category.LAUNCHER");
        // Flags 0 returns every activity matching MAIN with the LAUNCHER category; a package with
        // several launcher activities appears once per activity.
        List<ResolveInfo> newLaunchableAppList = manager.queryIntentActivities(main, 0);
        List launchableAppList = launchableApps;
        newLaunchableAppList.size();
        launchableAppList.size();
        // The list is only rebuilt when the launchable packages changed
        boolean sameApps = false;
        // The lists match only with equal length and the same package name at each index, so a
        // reordering counts as a change. Example: old [a, b] and new [b, a] differ at index 0, the
        // loop breaks with sameApps still false, and the store is rebuilt.
        if (newLaunchableAppList.size() == launchableAppList.size()) {
            int i = 0;
            while (true) {
                if (i >= launchableAppList.size()) {
                    sameApps = true;
                    break;
                }
                if (!newLaunchableAppList.get(i).activityInfo.packageName.equals(((ResolveInfo) launchableAppList.get(i)).activityInfo.packageName)) {
                    String oldPackageName = ((ResolveInfo) launchableAppList.get(i)).activityInfo.packageName;
                    String newPackageName = newLaunchableAppList.get(i).activityInfo.packageName;
                    break;
                }
                i++;
            }
        }

        // An activity becomes an entry only when its package has a launch intent; an exception
        // from getLaunchIntentForPackage is treated as no intent.
        if (!sameApps) {
            for (ResolveInfo resolveInfo : newLaunchableAppList) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent launchIntent;
                try {
                    launchIntent = manager.getLaunchIntentForPackage(packageName);
                } catch (Exception e) {
                    launchIntent = null;
                }
                if (launchIntent != null) {
                    ComponentName cn = new ComponentName(packageName, resolveInfo.activityInfo.name);
                    Intent launchApp = new Intent("android.intent.action.MAIN");
                    launchApp.addCategory("android.intent.category.LAUNCHER");
                    // The stored intent targets this exact activity, starts it in a new task, and
                    // resets that task if needed when it is brought forward.
                    launchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    launchApp.setComponent(cn);
                    Drawable icon = resolveInfo.activityInfo.loadIcon(manager);
                    // Activities without an icon get no entry at all.
                    if (icon != null) {
                        String val = resolveInfo.activityInfo.loadLabel(manager).toString();
                        AppDataStore dataStore = AppDataStore.getInstance();
                        // icons and launchIntents keep the first value per package, so a later
                        // launcher activity of the same package does not replace them.
                        if (!((HashMap) dataStore.icons).containsKey(packageName)) {
                            ((HashMap) dataStore.icons).put(packageName, icon);
                        }
                        AppDataStore dataStore2 = AppDataStore.getInstance();
                        if (!((HashMap) dataStore2.launchIntents).containsKey(packageName)) {
                            ((HashMap) dataStore2.launchIntents).put(packageName, launchApp);
                        }
                        AppInfo newAppInfo = new AppInfo(val, packageName, icon, true);
                        newAppInfo.toString();
                        // Stored directly when processing all apps or when the package has no
                        // saved info; otherwise the saved info is compared by label.
                        if (processingAllLaunchableApps || AppDataStore.getInstance().findAppInfo(newAppInfo.packageName) == null) {
                            AppDataStore.getInstance().putAppInfo(newAppInfo);
                        } else {
                            AppInfo saved = AppDataStore.getInstance().findAppInfo(newAppInfo.packageName);
                            // Equal labels change nothing. If labels differ and the saved one
                            // contains "Google", the new info replaces it. If neither contains
                            // "Google", the new info is stored under the key from
                            // appendSuffix(packageName, "_copy"), with its own icon and intent.
                            // Example: saved "Maps", new "Google Maps" stores nothing.
                            if (saved != null && !val.equals(saved.label)) {
                                if (saved.label.contains("Google")) {
                                    AppDataStore.getInstance().putAppInfo(newAppInfo);
                                } else if (!newAppInfo.label.contains("Google")) {
                                    String newPack = StringUtils.appendSuffix(packageName, "_copy");
                                    newAppInfo.packageName = newPack;
                                    AppDataStore.getInstance().putAppInfo(newAppInfo);
                                    AppDataStore dataStore3 = AppDataStore.getInstance();
                                    if (!((HashMap) dataStore3.icons).containsKey(newPack)) {
                                        ((HashMap) dataStore3.icons).put(newPack, icon);
                                    }
                                    AppDataStore dataStore4 = AppDataStore.getInstance();
                                    if (!((HashMap) dataStore4.launchIntents).containsKey(newPack)) {
                                        ((HashMap) dataStore4.launchIntents).put(newPack, launchApp);
                                    }
                                }
                            }
                        }
                    } else {
                        Objects.toString(resolveInfo.activityInfo.loadLabel(manager));
                    }
                }
            }
            // The list is replaced only after the rebuild, so the next call compares against this
            // query.
            launchableApps = newLaunchableAppList;
            return true;
        }
        // Reached only when every package name matched, and then the store is left untouched.
        return false;
    }

}
