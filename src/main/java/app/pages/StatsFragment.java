package app.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.callaza.beta.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.barrier.BarrierHost;
import app.onboarding2.TutorialPagerAdapter;
import app.stats.tabs.StatsTabConfigurator;
import app.util.TabStyler;

/**
 * The Stats tab: the same pages as StatsActivity ("App usage" and "Time saved") under tabs.
 */
public final class StatsFragment extends BarrierHost {
    public ViewPager2 pager;
    public TutorialPagerAdapter pagerAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.statistics_fragment, container, false);
        setHeaderTitle(view.findViewById(R.id.header), getString(R.string.header_statistics));

        pager = view.findViewById(R.id.dayWeekMonthViewPager);
        TabLayout tabBar = view.findViewById(R.id.tab_layout_statistics);
        pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager(), getLifecycle());
        pager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabBar, pager, new StatsTabConfigurator(pagerAdapter, requireContext(), pager.getCurrentItem(), 6)).attach();
        tabBar.addOnTabSelectedListener(new TabStyler(requireContext(), 0));
        return view;
    }
}
