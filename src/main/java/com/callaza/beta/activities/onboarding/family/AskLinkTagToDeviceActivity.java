/*
 * Asks whether to link a tag to this device now. The two buttons share one listener class.
 * openLinkTagScreen prepares the shared TagLinkFlow state and then opens the tag-pairing screen.
 */
package com.callaza.beta.activities.onboarding.family;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;

import familydata.TagLinkFlow;

import familyflow.AskLinkTagListener;

import ui.FamilyOnboardingActivity;

public class AskLinkTagToDeviceActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    public final void openLinkTagScreen()
    {
        // These fields are written before startActivity, so the TagLinkFlow singleton already
        // holds the active flag, the success target (GrantPermissionsIntroActivity) and the return
        // target (this screen) when PairCallazaTagActivity launches.
        TagLinkFlow.getInstance().isActive = true;
        TagLinkFlow.getInstance().successActivity = GrantPermissionsIntroActivity.class;
        TagLinkFlow.getInstance().returnActivity = AskLinkTagToDeviceActivity.class;
        startActivity(new Intent(this, PairCallazaTagActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.initBase(savedInstanceState, true);
        setContentView(R.layout.ask_link_tag_to_device_activity);
        Button doLaterButton = (Button) findViewById(R.id.do_later_button);
        Button linkTagButton = (Button) findViewById(R.id.link_tag_button);

        // Both AskLinkTagListener instances differ only in their integer argument, 0 here and 1
        // for the link button.
        doLaterButton.setOnClickListener(new AskLinkTagListener(this, 0));

        linkTagButton.setOnClickListener(new AskLinkTagListener(this, 1));
    }
}
