package stats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.custom_ui.GridViewStatistics;

import java.util.ArrayList;

import app.adapters.UsageAppAdapter;
import app.barrier.BarrierHost;
import app.callaza.tasks.SwitchRunnable;
import app.usage.AppUsage;
import executor.BackgroundExecutor;
import timing.UsageStatsHelper;

/**
 * Stats page "App usage": today's time in distracting apps (worked out by SwitchRunnable 21 and
 * shown through ui.TaskRunnable 23) and each app's time in the foreground today, in a grid.
 */
public final class StatsFragment extends BarrierHost {
    public static final int DEFAULT_ID = 0;

    public TextView screenTimeTodayText;
    public GridViewStatistics appsGrid;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_app_usage_page, container, false);
        screenTimeTodayText = view.findViewById(R.id.screen_time_today);
        appsGrid = view.findViewById(R.id.apps_usage_grid);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BackgroundExecutor.get().execute(new SwitchRunnable(this, 21));

        Context context = requireContext().getApplicationContext();
        BackgroundExecutor.get().execute(() -> {
            long now = System.currentTimeMillis();
            ArrayList<AppUsage> usage = new ArrayList<>(
                    UsageStatsHelper.queryUsage(context, UsageStatsHelper.startOfDay(now, 0), now).values());
            appsGrid.post(() -> {
                // The page may have been left while the query ran.
                if (isAdded()) {
                    appsGrid.setAdapter(new UsageAppAdapter(requireActivity(), usage));
                }
            });
        });
    }
}
