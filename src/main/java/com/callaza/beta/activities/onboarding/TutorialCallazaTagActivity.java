package com.callaza.beta.activities.onboarding;

import a0.TutorialSetupTask;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import bd.AppExecutors;
import bd.PrefsHelper;
import bd.TabConfigurator;
import bd.ViewUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.callaza.beta.R;

import ec.ActionClickListener;

import gc.BaseTutorialActivity;
import gc.SkipTutorialClickListener;

import oc.TutorialPageTransformer;

import u3.NavigationClickListener;

import yc.GeneralTutorialAdapter;
import yc.CallazaTagTutorialAdapter;

/**
 * Tutorial Activity for connecting to the Callaza Tag and other
 * key concepts for using Callaza
 * Tutorial is customizable: depending on if the user is using the
 * {@link CallazaTagTutorialAdapter} or the {@link GeneralTutorialAdapter}
 * the tutorials displayed vary
 */
public class TutorialCallazaTagActivity extends BaseTutorialActivity {


    public ViewPager2 viewPager;


    /**
     * Index of the first tutorial page; PageChangeListener hides the previous button on it.
     */
    public static final int startPage = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        ViewUtils.setupFullscreen(this);
        ImageButton nextButton = findViewById(R.id.nextBtnTutorial);
        ImageButton prevButton = findViewById(R.id.prevBtnTutorial);
        TabLayout tabLayout = findViewById(R.id.tutorialTabDots);
        viewPager = findViewById(R.id.viewPagerTutorial);
        Button skipTutorial = findViewById(R.id.skipTutorial);
        if (skipTutorial != null) {
            skipTutorial.setOnClickListener(new SkipTutorialClickListener(this));
        }

        // Pick the right adapter depending if the user is using the general Callaza app
        // or connects to an Callaza Tag
        boolean isGeneral = PrefsHelper.has(this, "tutorial_general");

        FragmentStateAdapter tutorialAdapter;
        if(isGeneral){
            tutorialAdapter = new GeneralTutorialAdapter(this);
        } else {
            tutorialAdapter = new CallazaTagTutorialAdapter(this);
        }
        viewPager.setAdapter(tutorialAdapter);

        // The transformer is set after the adapter; it only changes how pages animate between
        // positions.
        viewPager.setPageTransformer(new TutorialPageTransformer());

        // The null check comes after viewPager was already used above, so a null pager would have
        // failed earlier.
        if(viewPager!=null)  new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator()).attach();

        // hide the Next and Prev buttons for beginning and end pages
        viewPager.registerOnPageChangeCallback(new PageChangeListener(prevButton, isGeneral, nextButton));

        // Setup work runs on the shared executor so it stays off the main thread during onCreate.
        AppExecutors.getInstance().execute(new TutorialSetupTask(3, this));

        nextButton.setOnClickListener(new ActionClickListener(4, this));
        prevButton.setOnClickListener(new NavigationClickListener(this, 5));
    }
}
