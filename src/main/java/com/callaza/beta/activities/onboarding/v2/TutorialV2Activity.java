/*
 * Hosts the tutorial pager. It reads the already_shown_before extra, which defaults to false when
 * absent, and wires one TutorialButtonClickListener to both the skip and start buttons. The pager
 * is filled from TutorialPagerAdapter with a custom page transformer, and its tab dots are linked
 * to it. TutorialPageChangeListener is registered to swap the dots for the start button on the
 * third page.
 */
package com.callaza.beta.activities.onboarding.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import bd.TabDotConfigurator;
import bd.TutorialTracker;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.callaza.beta.R;

import gc.TutorialBaseActivity;

import hc.TutorialButtonClickListener;

import oc.TutorialPageTransformer;

import yc.TutorialPagerAdapter;

public class TutorialV2Activity extends TutorialBaseActivity {

    public ViewPager2 viewPager;

    public static final int INITIAL_PAGE_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial_v2_activity);
        boolean isFinalSlidesOnly = getIntent().getBooleanExtra("already_shown_before", false);

        TutorialTracker.trackOpened(this);

        TabLayout tabLayout = findViewById(R.id.tutorialTabDots);
        viewPager = findViewById(R.id.viewPagerTutorial);
        Button startButton = findViewById(R.id.start_setup_btn);
        Button skipButton = findViewById(R.id.skip_button);

        View.OnClickListener buttonClickListener = new TutorialButtonClickListener(this, isFinalSlidesOnly, 0);
        skipButton.setOnClickListener(buttonClickListener);
        startButton.setOnClickListener(buttonClickListener);


        // The start button stays hidden until TutorialPageChangeListener reveals it, and when the
        // extra is true its label reads finish instead.
        startButton.setVisibility(View.GONE);
        if (isFinalSlidesOnly) startButton.setText(R.string.finish);

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new TutorialPageTransformer());

        // The adapter is set before the mediator is attached, because TabLayoutMediator.attach
        // throws when the ViewPager2 has no adapter.
        if(viewPager != null) new TabLayoutMediator(tabLayout, viewPager, new TabDotConfigurator()).attach();

        viewPager.registerOnPageChangeCallback(new TutorialPageChangeListener(startButton, tabLayout));
    }
}
