package app.stats.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.callaza.beta.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the two tabs of the stats pager ("App usage", "Time saved") with the tab_statistics view;
 * the tab selected at start gets the accent text on a rounded background, TabStyler kind 0 keeps
 * that styling in step afterwards.
 */
public final class StatsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final Context context;
    public final int selected;

    /** adapter and kind are the pager's adapter and the caller's kind (6); the tabs need neither. */
    public StatsTabConfigurator(Object adapter, Context context, int selected, int kind) {
        this.context = context;
        this.selected = selected;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        String[] titles = {context.getString(R.string.app_usage), context.getString(R.string.time_saved)};
        View view = LayoutInflater.from(context).inflate(R.layout.tab_statistics, null);
        TextView title = view.findViewById(R.id.tabTitle);
        LinearLayout layout = view.findViewById(R.id.layout);
        title.setText(titles[position]);
        title.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.brandAccent : R.color.textColorSecondary));
        layout.setBackground(ContextCompat.getDrawable(context, position == selected ? R.drawable.bg_tertiary_rounded_corners : R.drawable.transparent));
        tab.setCustomView(view);
    }
}
