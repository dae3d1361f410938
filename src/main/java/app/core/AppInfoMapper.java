package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.libversion.Analytics;
import app.barrier.model.AppInfo;
import app.barrier.model.ItemsViewModel;

/**
 * Installed apps as the screens show them (names, AppInfo lists via the PackageManager) and the
 * free tier's limit on blocked apps.
 */
public final class AppInfoMapper {
    /** Blocked apps a user without premium may have. */
    public static final int FREE_BLOCKED_APPS = 2;

    private AppInfoMapper() {
    }

    /** The app's label, or "Unknown" when the package is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    /** True when the package is installed and enabled. */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** When the package was first installed, or null when it is not installed. */
    public static Date getInstallDate(Context context, String packageName) {
        try {
            return new Date(context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed apps among the package names, in their order, as blocked AppInfos. */
    public static ArrayList<AppInfo> toAppInfos(Context context, ArrayList<String> packageNames) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (String packageName : packageNames) {
            if (isAppAvailable(context, packageName)) {
                apps.add(new AppInfo(getAppName(context, packageName), packageName, null, false));
            }
        }
        return apps;
    }

    /** The unblocked apps and only the first FREE_BLOCKED_APPS blocked ones. */
    public static ArrayList<AppInfo> filterForFreeVersion(Context context, ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> allowed = new ArrayList<>();
        int blocked = 0;
        for (AppInfo app : apps) {
            if (app.unblocked || blocked++ < FREE_BLOCKED_APPS) {
                allowed.add(app);
            }
        }
        return allowed;
    }

    /** Copies of the apps in which blocked apps past the first FREE_BLOCKED_APPS are unblocked. */
    public static List<AppInfo> restrictForFreeUsers(Activity activity, List<AppInfo> apps) {
        ArrayList<AppInfo> restricted = new ArrayList<>();
        int blocked = 0;
        for (AppInfo app : apps) {
            AppInfo copy = new AppInfo(app);
            if (!copy.unblocked && blocked++ >= FREE_BLOCKED_APPS) {
                copy.unblocked = true;
            }
            restricted.add(copy);
        }
        return restricted;
    }

    /** Copies of the stored apps that are still installed, in their order. */
    public static ArrayList<AppInfo> mapToDisplayItems(Activity activity, List<AppInfo> apps) {
        ArrayList<AppInfo> items = new ArrayList<>();
        for (AppInfo app : apps) {
            if (isAppAvailable(activity, app.packageName)) {
                items.add(new AppInfo(app));
            }
        }
        return items;
    }

    /** Hands the display items to the view model's items, which the home screen observes. */
    public static void postToViewModel(ArrayList<AppInfo> items, Activity activity, ItemsViewModel viewModel) {
        ((MutableLiveData) viewModel.items).postValue(items);
    }

    /** Records the days a premium code granted as a user property in analytics. */
    public static void recordFreeDays(Context context, int days) {
        Analytics.getInstance(context).setProperty(days, "premium code free days");
    }
}
