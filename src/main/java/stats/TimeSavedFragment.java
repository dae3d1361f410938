package stats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaza.beta.R;

import app.barrier.BarrierHost;
import app.listeners.ActionClickListener;
import executor.BackgroundExecutor;
import formatting.DateFormatter;
import timing.UsageStatsHelper;

/**
 * Stats page "Time saved": all the time saved against the daily usage before the app; its info
 * button explains how that is counted (ActionClickListener 24).
 */
public final class TimeSavedFragment extends BarrierHost {
    public TextView totalTimeSavedText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_time_saved_page, container, false);
        totalTimeSavedText = view.findViewById(R.id.total_time_saved);
        view.findViewById(R.id.more_info_time_saved_button).setOnClickListener(new ActionClickListener(this, 24));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = requireContext().getApplicationContext();
        BackgroundExecutor.get().execute(() -> {
            String timeSaved = DateFormatter.formatDuration(UsageStatsHelper.getTotalTimeSaved(context));
            totalTimeSavedText.post(() -> totalTimeSavedText.setText(timeSaved));
        });
    }
}
