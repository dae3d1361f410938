/*
 * Shows the start button and hides the tab dots when the pager lands on page index 2, and does the
 * reverse on any other page.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TutorialPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final Button startButton;
    public final TabLayout tabDots;

    @Override
    public final void onPageSelected(int position) {
        // Index 2 is the third page, and no other position shows the start button.
        if (position == 2) {
            startButton.setVisibility(View.VISIBLE);
            tabDots.setVisibility(View.GONE);
            return;
        }
        startButton.setVisibility(View.GONE);
        tabDots.setVisibility(View.VISIBLE);
    }

    public TutorialPageChangeListener(Button button, TabLayout tabLayout) {
        super();
        this.startButton = button;
        this.tabDots = tabLayout;
    }
}
