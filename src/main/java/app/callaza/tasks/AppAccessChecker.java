package app.callaza.tasks;

import android.content.Context;

import com.callaza.beta.model.Schedule;

import app.billing.ScheduleManager;

/**
 * Whether an app may be used now: no current schedule that is still blocking (not unblocked by a
 * barrier) lists it.
 */
public final class AppAccessChecker {
    private static AppAccessChecker instance;

    public static synchronized AppAccessChecker getInstance() {
        if (instance == null) {
            instance = new AppAccessChecker();
        }
        return instance;
    }

    public boolean isAppAllowed(Context context, String packageName) {
        for (Object schedule : ScheduleManager.getInstance().getUnblockedCurrentSchedules(context)) {
            if (((Schedule) schedule).getDistractingAppsPackageNames().contains(packageName)) {
                return false;
            }
        }
        return true;
    }
}
