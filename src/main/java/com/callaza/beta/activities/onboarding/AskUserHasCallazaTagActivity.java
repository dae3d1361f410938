/*
 * Onboarding screen that asks whether the user owns a tag. The learn-more, yes and no controls
 * each get an AskCallazaTagClickListener with codes 0, 1 and 2. answerHasTag stores the answer and
 * marks the question as asked both in AppConfig and in preferences. When the answer is yes it also
 * preselects the tag barrier for the draft schedule, then hands control to the onboarding
 * navigator.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.ScheduleDraft;
import app.core.Prefs;
import app.listeners.BaseSettingsActivity;
import app.onboarding.OnboardingNavigator;
import onboarding.ui.AskCallazaTagClickListener;

import com.callaza.beta.R;

public class AskUserHasCallazaTagActivity extends BaseSettingsActivity {

    public final void answerHasTag(boolean hasTag) {
        AppConfig.getInstance(this).setUserHasCallazaTag(this, hasTag, true);

        AppConfig.getInstance(this).askedHasCallazaTag = true;
        Prefs.setBoolean("ASKED_HAS_CALLAZA_TAG", true, this);

        if(hasTag) {
            //If they have the tag, we can set the barrier type to the tag barrier
            ScheduleDraft.getInstance().barrierType = 6;
        }

        OnboardingNavigator.getInstance(AskUserHasCallazaTagActivity.this).navigateFromPage(AskUserHasCallazaTagActivity.this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_user_has_callaza_tag_activity);

        TextView learnMore = findViewById(R.id.learn_more_about_tag);
        Button yesButton = findViewById(R.id.button_yes);
        Button noButton = findViewById(R.id.button_no);

        learnMore.setOnClickListener(new AskCallazaTagClickListener(this, 0));
        yesButton.setOnClickListener(new AskCallazaTagClickListener(this, 1));
        noButton.setOnClickListener(new AskCallazaTagClickListener(this, 2));
    }
}
