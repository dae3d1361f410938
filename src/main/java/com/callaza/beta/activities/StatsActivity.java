/*
 * Shows statistics in a ViewPager2 joined to a tab bar. The starting page comes from the
 * "position" intent extra and defaults to 0. TabLayoutMediator builds the tabs through
 * StatsTabConfigurator, and TabStyler reacts to tab selection. The adapter is rebuilt on resume
 * whenever the calendar day has changed since it was last built, and the current page is kept.
 */
package com.callaza.beta.activities;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callaza.beta.R;

import com.google.android.material.tabs.TabLayoutMediator;

import app.listeners.BaseSettingsActivity;

import app.onboarding2.TutorialPagerAdapter;

import app.util.TabStyler;

import app.stats.tabs.StatsTabConfigurator;

import app.gate.DateUtils;

import formats.DateFormat;

public class StatsActivity extends BaseSettingsActivity {
    public ViewPager2 pager;
    public String lastDate;
    public TutorialPagerAdapter pagerAdapter;

    /**
     * Records today's date as a day-month-year string and installs a new adapter. For example, a
     * pager built late one evening and resumed the next morning gets a different date string, so
     * onResume rebuilds it.
     */
    public final void setupPager(int position) {
        lastDate = DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now());
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), getLifecycle());
        pager.setAdapter(this.pagerAdapter);
        // Passing false skips the scroll animation, so the chosen page appears directly.
        pager.setCurrentItem(position, false);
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

        // setupPager must run before the mediator is attached, because StatsTabConfigurator is
        // given pagerAdapter, which is null until this call.
        setupPager(position);

        // Attach the TabLayout with the ViewPager2
        new TabLayoutMediator(tabBar, pager, new StatsTabConfigurator(pagerAdapter, this, pager.getCurrentItem(), 6)).attach();

        tabBar.addOnTabSelectedListener(new TabStyler(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // lastDate is always set by setupPager in onCreate before the first onResume. Because day
        // strings are compared, a rebuild follows any change of calendar day, however few hours
        // have passed.
        String currentDate = DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now());
        // Check if current date is different from the last set
        if (!lastDate.equalsIgnoreCase(currentDate)) {
            // The rebuild keeps the page the user is on rather than returning to the intent's
            // starting position.
            setupPager(pager.getCurrentItem());
        }
    }
}
