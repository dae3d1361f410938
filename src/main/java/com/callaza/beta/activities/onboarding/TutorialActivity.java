/*
 * Shows the swipeable tutorial before setup, with dot tabs under a ViewPager2 and a start button
 * that the page change callback receives. onCreate must call initCommon first, because that method
 * runs super.onCreate. initCommon also sets the status bar colour and subscribes a DispatchHolder
 * to the ItemsViewModel's itemsLive data.
 */
package com.callaza.beta.activities.onboarding;

import app.tasks.PagerHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.barrier.model.ItemsViewModel;
import app.gate.DifficultyLevelPicker;
import androidx.appcompat.app.AppCompatActivity;
import app.glue.DispatchHolder;

import com.google.android.material.tabs.TabLayout;
import com.callaza.beta.R;

import com.google.android.material.tabs.TabLayoutMediator;

import onboarding.ui.TutorialButtonListener;
import com.callaza.beta.activities.onboarding.v2.TutorialPageChangeListener;

import app.onboarding2.TutorialPagerAdapter;

import androidx.lifecycle.ViewModelProvider;

public class TutorialActivity extends AppCompatActivity {

    public ViewPager2 viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initCommon(savedInstanceState);
        this.setContentView(R.layout.tutorial_activity);
        // When the tutorial was shown before, the start button reads finish, and the flag is also
        // passed to the button listener.
        boolean alreadyShown = getIntent().getBooleanExtra("already_shown_before", false);

        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundPrimary);

        TabLayout tabLayout = findViewById(R.id.tutorialTabDots);
        viewPager = findViewById(R.id.viewPagerTutorial);

        Button startSetupButton = findViewById(R.id.start_setup_btn);
        Button skipButton = findViewById(R.id.skip_button);

        // A single listener instance is shared by skip and start, and it carries the already-shown
        // flag.
        TutorialButtonListener tutorialButtonListener = new TutorialButtonListener(this, alreadyShown, 0);
        skipButton.setOnClickListener(tutorialButtonListener);
        startSetupButton.setOnClickListener(tutorialButtonListener);

        // Hidden at first; the button and the tab layout are handed to TutorialPageChangeListener
        // below.
        startSetupButton.setVisibility(View.GONE);
        if (alreadyShown) {
            startSetupButton.setText(R.string.finish);
        }

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new PagerHelper(27));
        final ViewPager2 listenedPager = this.viewPager;
        if (listenedPager != null) {
            // attach fills the tab layout with one dot per adapter page and keeps the selected dot
            // in step with swipes.
            new TabLayoutMediator(tabLayout, listenedPager, new PagerHelper(28))
                    .attach();
        }

        viewPager.registerOnPageChangeCallback(new TutorialPageChangeListener(startSetupButton, tabLayout));

    }


    public final void initCommon(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundPrimary);

        ItemsViewModel model = (ItemsViewModel) new ViewModelProvider(this).get(ItemsViewModel.class);

        DispatchHolder observer = new DispatchHolder(this, 28);
        // The observer is bound to this activity's lifecycle, so it gets updates only while the
        // activity is active and is removed when the activity is destroyed.
        model.itemsLive.observe(this, observer);
    }

}
