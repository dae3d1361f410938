/*
 * Shows a swipeable onboarding tutorial with page dots and a skip button. initTutorial runs the
 * parent onCreate, sets the status bar colour and subscribes a SetupStateObserver to the
 * TutorialViewModel state, with this activity as lifecycle owner. onCreate calls it before
 * setContentView. The already_shown_before extra sets the setup button's label and is passed to
 * the shared skip listener.
 */
package com.callaza.beta.activities.onboarding.individuals;

import ab.SetupStateObserver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import bh.TutorialPageHelper;

import com.google.android.material.tabs.TabLayout;
import com.callaza.beta.R;

import f8.k_2;

import g.m_2;

import gf.TutorialPageCallback;
import gf.TutorialSkipListener;

import sf.TutorialViewModel;

import w2.z_2;

import wf.TutorialPagerAdapter;

import x6.StatusBarHelper;

public class TutorialActivity extends m_2 {

    public static final int DEFAULT_VALUE = 0;

    public ViewPager2 viewPager;

    /**
     * This method holds the call to super.onCreate, so it belongs at the start of onCreate, and
     * calling it twice would run super.onCreate twice.
     */
    public final void initTutorial(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColor(this, R.color.backgroundPrimary);

        TutorialViewModel tutorialViewModel = (TutorialViewModel) new z_2(this).p(TutorialViewModel.class);

        SetupStateObserver observer =  new SetupStateObserver(this, 29);
        tutorialViewModel.state.observe(this, observer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initTutorial(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        boolean alreadyShownTutorial = getIntent().getBooleanExtra("already_shown_before", false);

        StatusBarHelper.setStatusBarColor(this, R.color.backgroundPrimary);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tutorialTabDots);
        viewPager = (ViewPager2) findViewById(R.id.viewPagerTutorial);
        Button setupBtn = (Button) findViewById(R.id.start_setup_btn);
        Button skipButton = (Button) findViewById(R.id.skip_button);



        // One listener instance, built with the already-shown flag, handles clicks from both
        // buttons.
        TutorialSkipListener onSkipButtonPressListener = new TutorialSkipListener(this, alreadyShownTutorial, 0);
        skipButton.setOnClickListener(onSkipButtonPressListener);
        setupBtn.setOnClickListener(onSkipButtonPressListener);
        // The setup button starts hidden. The page-change callback is given this button and the
        // tab layout.
        setupBtn.setVisibility(View.GONE);

        if (alreadyShownTutorial) {
            setupBtn.setText(R.string.finish);
        }

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new TutorialPageHelper(26));

        // When ViewPager2 content is changed, also update the TabLayout
        if (viewPager != null) {
            k_2 mediator = new k_2(tabLayout, viewPager, new TutorialPageHelper(27));
            mediator.a();
        }

        // Listen to page changes
        ViewPager2.OnPageChangeCallback pageChangeCallback = new TutorialPageCallback(setupBtn, tabLayout);

        viewPager.registerOnPageChangeCallback(pageChangeCallback);



    }


}
