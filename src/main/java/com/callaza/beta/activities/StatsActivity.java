package com.callaza.beta.activities;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callaza.beta.R;

import app.tabs.TabPagerMediator;

import app.listeners.BaseSettingsActivity;

import app.stats.pager.StatsPagerAdapter;

import app.stats.listeners.StatsTabSelectedListener;

import app.stats.tabs.StatsTabConfigurator;

import app.gate.DateUtils;

import app.time.DateFormat;

public class StatsActivity extends BaseSettingsActivity {
    public ViewPager2 pager;
    public String lastDate;
    public StatsPagerAdapter pagerAdapter;

    public final void setupPager(int position) {
        // The date is recorded so onResume can tell when the day has changed since the pages were
        // built.
        lastDate = DateUtils.format(DateFormat.DDMMYYYY, DateUtils.today());
        pagerAdapter = new StatsPagerAdapter(getSupportFragmentManager(), getLifecycle());
        pager.setAdapter(this.pagerAdapter);
        // Jumps to the requested tab without animation; position comes from the "position" extra,
        // default 0.
        pager.b(position, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_fragment);

        int position = getIntent().getIntExtra("position", 0);

        setHeader(getString(R.string.header_statistics), false);

        pager = findViewById(R.id.dayWeekMonthViewPager);
        final TabLayout tabBar = findViewById(R.id.tab_layout_statistics);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        setHeader(getString(R.string.header_statistics), false);

        setupPager(position);

        // Attach the TabLayout with the ViewPager2
        new TabPagerMediator(tabBar, pager, new StatsTabConfigurator(pagerAdapter, this, pager.getCurrentItem(), 6)).attach();

        tabBar.a(new StatsTabSelectedListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        String currentDate = DateUtils.format(DateFormat.DDMMYYYY, DateUtils.today());
        // Check if current date is different from the last set
        if (!lastDate.equalsIgnoreCase(currentDate)) {
            setupPager(pager.getCurrentItem());
        }
    }
}
