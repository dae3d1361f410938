/*
 * Explains that a tag is required for the family mode. It offers a purchase button and a go-back
 * button, both backed by NeedTagListener instances that differ only in their integer argument.
 */
package com.callaza.beta.activities.onboarding.family;

import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import familyflow.NeedTagListener;

import ui.FamilyOnboardingActivity;

public class NeedTagForCallazaFamilyActivity extends FamilyOnboardingActivity
{
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        initBase(savedInstanceState, false);
        setContentView(R.layout.need_tag_for_callaza_family_activity);
        setHeader(getString(R.string.you_need_an_callaza_tag_to_use_callaza_family), false);
        Button purchaseTagButton = (Button) findViewById(R.id.purchase_tag_button);
        Button goBackButton = (Button) findViewById(R.id.go_back_button);

        purchaseTagButton.setOnClickListener(new NeedTagListener(this, 0));

        goBackButton.setOnClickListener(new NeedTagListener(this, 1));
    }
}
