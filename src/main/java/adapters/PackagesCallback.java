package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.callaza.beta.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.gate.DifficultyLevelPicker;
import app.onboarding2.MainPagerAdapter;

/**
 * Builds the tabs of a pager: kind 23 gives each main tab (MainActivity) its title and icon in the
 * tab_main view, styled as selected when it is the pager's current page. TabStyler restyles the
 * tabs when the selection changes.
 */
public final class PackagesCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object adapter;
    public final Activity activity;
    public final String[] titles;
    public final int kind;

    public PackagesCallback(Object adapter, Activity activity, String[] titles, int kind) {
        this.adapter = adapter;
        this.activity = activity;
        this.titles = titles;
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tab_main, null);
        TextView title = view.findViewById(R.id.tab_title);
        LinearLayout pill = view.findViewById(R.id.layout_pill);
        ImageView icon = view.findViewById(R.id.tab_icon);
        title.setText(titles[position]);
        icon.setImageResource(MainPagerAdapter.ICONS[position]);
        tab.setCustomView(view);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        boolean selected = pager != null && pager.getCurrentItem() == position;
        DifficultyLevelPicker.styleTab(activity, title, pill, icon, selected);
    }
}
