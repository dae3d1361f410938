package app.barrier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callaza.beta.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.core.AppInfoMapper;
import app.runner.PriceUpdateTask;
import app.usage.AppUsage;
import formatting.DateFormatter;
import timing.UsageStatsHelper;

/**
 * Background work of the Home tab. Kind 0: today's phone usage, as the time used, its share of the
 * day and the pie chart of the most used apps (PriceUpdateTask 22 builds the chart); kind 1: the
 * time saved (PriceUpdateTask 21 shows it).
 */
public final class HomeFragmentTask implements Runnable {
    /** Apps shown on their own in the chart; the rest share one segment. */
    private static final int CHART_APPS = 5;
    private static final double DAY_MILLIS = 86400000d;

    public final HomeFragment fragment;
    public final int kind;

    public HomeFragmentTask(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = fragment.getContext();
        // The fragment may have been left before this task got its turn.
        if (context == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        switch (kind) {
            case 0: {
                long now = System.currentTimeMillis();
                ArrayList<AppUsage> used = new ArrayList<>();
                long total = 0L;
                for (AppUsage appUsage : UsageStatsHelper.queryUsage(context, UsageStatsHelper.startOfDay(now, 0), now).values()) {
                    if (appUsage.usageTime > 0L) {
                        used.add(appUsage);
                        total += appUsage.usageTime;
                    }
                }
                Collections.sort(used, (a, b) -> Long.compare(b.usageTime, a.usageTime));

                // Share of today's usage per app name, the most used first.
                LinkedHashMap<String, Double> shares = new LinkedHashMap<>();
                long others = 0L;
                for (int i = 0; i < used.size(); i++) {
                    if (i < CHART_APPS) {
                        shares.put(AppInfoMapper.getAppName(context, used.get(i).packageName), used.get(i).usageTime / (double) total);
                    } else {
                        others += used.get(i).usageTime;
                    }
                }
                if (others > 0L) {
                    shares.put(context.getString(R.string.other_apps), others / (double) total);
                }

                String timeUsed = DateFormatter.formatDuration(total);
                String percentage = String.format(Locale.getDefault(), "%d%%", Math.round(total * 100 / DAY_MILLIS));
                handler.post(() -> {
                    fragment.timeUsedTodayText.setText(timeUsed);
                    fragment.percentageTimeDayText.setText(percentage);
                });
                handler.post(new PriceUpdateTask(fragment, 22, shares));
                return;
            }
            default: {
                String timeSaved = DateFormatter.formatDuration(UsageStatsHelper.getTotalTimeSaved(context));
                handler.post(new PriceUpdateTask(fragment, 21, timeSaved));
            }
        }
    }
}
