/*
 * Asks the parent whether they own a tag, using yes, no and more-info controls backed by one
 * listener class. handleOwnsTagAnswer stores the answer and marks onboarding in AppConfig. It then
 * either moves on through FamilyNavigator or opens the screen explaining that a tag is needed.
 */
package com.callaza.beta.activities.onboarding.family;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;

import app.config.AppConfig;

import familyflow.AskOwnsTagListener;

import navigation.FamilyNavigator;

import ui.FamilyOnboardingActivity;

import app.core.Prefs;

public class AskOwnsTagActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    public final void handleOwnsTagAnswer(boolean ownsTag)
    {
        // The answer and the onboarding flag are both saved before branching, so they are stored
        // whichever way the user answers.
        AppConfig.getInstance(AskOwnsTagActivity.this).setUserHasCallazaTag(this, ownsTag, true);
        AppConfig.getInstance(AskOwnsTagActivity.this).setOnboarding(this, true, true);

        // Only a yes answer writes the parent_indicated_has_tag preference and advances through
        // FamilyNavigator. A no answer opens NeedTagForCallazaFamilyActivity and leaves this
        // screen on the back stack.
        if (ownsTag)
        {
            Prefs.putBoolean("parent_indicated_has_tag", true, AskOwnsTagActivity.this);

            FamilyNavigator.getInstance(AskOwnsTagActivity.this).navigateNext(AskOwnsTagActivity.this);
        }
        else
        {
            startActivity(new Intent(AskOwnsTagActivity.this, NeedTagForCallazaFamilyActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, false);
        setContentView(R.layout.ask_owns_tag_activity);
        Button yesButton = (Button) findViewById(R.id.yes_button);
        Button noButton = (Button) findViewById(R.id.no_button);
        TextView moreInfoLink = (TextView) findViewById(R.id.more_info_about_tag);

        // The three AskOwnsTagListener instances differ only in their integer argument: 0 for yes,
        // 1 for no and 2 for the info link.
        yesButton.setOnClickListener(new AskOwnsTagListener(this, 0));

        noButton.setOnClickListener(new AskOwnsTagListener(this, 1));

        moreInfoLink.setOnClickListener(new AskOwnsTagListener(this, 2));
    }
}
