package storage;

import android.content.Context;

import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.HashMap;

import app.billing.ScheduleManager;
import entities.AppBarrier;

/**
 * Per-app blocking settings: {@link #appBarriers} maps each app listed in an active schedule to
 * the barrier that unblocks it. Rebuilt from the schedules on each getInstance.
 */
public final class AppSettingsStore {
    private static AppSettingsStore instance;

    public final HashMap<String, AppBarrier> appBarriers = new HashMap<>();

    public static synchronized AppSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettingsStore();
        }
        instance.refresh();
        return instance;
    }

    private void refresh() {
        HashMap<String, AppBarrier> barriers = new HashMap<>();
        for (Schedule schedule : new ArrayList<Schedule>((ArrayList<Schedule>) ScheduleManager.getInstance().schedules)) {
            if (!schedule.isActive()) {
                continue;
            }
            for (String packageName : schedule.getDistractingAppsPackageNames()) {
                if (!barriers.containsKey(packageName)) {
                    barriers.put(packageName, new AppBarrier(packageName, schedule.getBarrierType()));
                }
            }
        }
        appBarriers.clear();
        appBarriers.putAll(barriers);
    }
}
