package app.gate;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import usage.UsageEntry;

/**
 * Reads foreground times from the system usage statistics (needs usage access; without it the
 * result is empty).
 */
public final class UsageTracker {
    public static UsageTracker instance;

    public static synchronized UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    /**
     * Foreground time per package between the two times (milliseconds since the epoch).
     */
    public static HashMap<String, UsageEntry> queryUsage(Context context, long startMillis, long endMillis) {
        HashMap<String, UsageEntry> usage = new HashMap<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return usage;
        }
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(startMillis, endMillis);
        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
            usage.put(entry.getKey(), new UsageEntry(entry.getKey(), entry.getValue().getTotalTimeInForeground()));
        }
        return usage;
    }
}
