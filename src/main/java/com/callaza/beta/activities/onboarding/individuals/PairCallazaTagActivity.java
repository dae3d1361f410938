/*
 * Guides the user through pairing an NFC tag, using three collapsible instruction sections and a
 * skip button. The three boolean flags hold each section's expanded state, and onCreate applies
 * them through setSectionExpanded. Each row gets a SectionToggleListener with that section's views
 * and an index of 0, 1 or 2, in the same order as the flags. Whether the screen was opened from
 * settings is read from the launching intent into a static field.
 */
package com.callaza.beta.activities.onboarding.individuals;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaza.beta.R;

import df.BaseNfcActivity;

import gf.NavigateListener;
import gf.SectionToggleListener;

import app.libversion.Analytics;

import r0.Placeholder;

import s0.DrawableLoader;

/**
 * Activity for onboarding users.
 */
public class PairCallazaTagActivity extends BaseNfcActivity {

    /**
     * This field is static, so its value outlives this instance and is shared by all instances
     * until the next onCreate overwrites it.
     */
    public static boolean originFromSettings;

    public boolean nfcSectionExpanded;
    public boolean tagSectionExpanded;
    public boolean callazaSectionExpanded;

    /**
     * Only the last section starts open. The flags are set here, before onCreate reads them.
     */
    public PairCallazaTagActivity() {
        super(0);
        nfcSectionExpanded = false;
        tagSectionExpanded = false;
        callazaSectionExpanded = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pair_callaza_tag_activity);

        originFromSettings = getIntent().getBooleanExtra("ORIGIN_FROM_SETTINGS", false);

        // The extra is stripped after reading, so later reads of this intent return the default
        // false. The pairing-started event is logged only when the screen was not opened from
        // settings.
        if (originFromSettings) {
            getIntent().removeExtra("ORIGIN_FROM_SETTINGS");
        } else {
            Analytics.get(this).logEvent("onboarding_callaza tag pairing started");
        }

        // Bind buttons
        LinearLayout makeSureNFCOnRow = findViewById(R.id.make_sure_nfc_on_layout);
        LinearLayout tapTagToNFCReaderRow = findViewById(R.id.tap_tag_to_nfc_reader_layout);
        LinearLayout selectCallazaAndAlwaysRow = findViewById(R.id.select_callaza_and_always_layout);
        LinearLayout makeSureNFCOnExplanation = findViewById(R.id.make_sure_nfc_on_explanation_layout);
        LinearLayout tapTagToNFCReaderExplanation = findViewById(R.id.tap_tag_to_nfc_reader_explanation_layout);
        LinearLayout selectCallazaAndAlwaysExplanation = findViewById(R.id.select_callaza_and_always_explanation_layout);
        ImageView makeSureNFCOnExpand = findViewById(R.id.make_sure_nfc_on_expand);
        ImageView tapTagToNFCReaderExpand = findViewById(R.id.tap_tag_to_nfc_reader_expand);
        ImageView selectCallazaAndAlwaysExpand = findViewById(R.id.select_callaza_and_always_expand);

        // Each section's initial state comes from its flag, so the views and flags agree before
        // any toggle.
        setSectionExpanded(makeSureNFCOnExplanation, makeSureNFCOnExpand, nfcSectionExpanded);
        setSectionExpanded(tapTagToNFCReaderExplanation, tapTagToNFCReaderExpand, tagSectionExpanded);
        setSectionExpanded(selectCallazaAndAlwaysExplanation, selectCallazaAndAlwaysExpand, callazaSectionExpanded);

        makeSureNFCOnRow.setOnClickListener(new SectionToggleListener(this, makeSureNFCOnExplanation, makeSureNFCOnExpand, 0));
        tapTagToNFCReaderRow.setOnClickListener(new SectionToggleListener(this, tapTagToNFCReaderExplanation, tapTagToNFCReaderExpand, 1));
        selectCallazaAndAlwaysRow.setOnClickListener(new SectionToggleListener(this, selectCallazaAndAlwaysExplanation, selectCallazaAndAlwaysExpand, 2));

        Button skipButton = findViewById(R.id.button_skip);
        skipButton.setOnClickListener(new NavigateListener(this, 0));
    }

    /**
     * GONE removes a collapsed explanation from the layout entirely, and the icon switches between
     * expand-less and expand-more to match.
     */
    public final void setSectionExpanded(LinearLayout explanation, ImageView expandIcon, boolean expanded) {
        explanation.setVisibility(expanded ? View.VISIBLE : View.GONE);

        int resID = expanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
        Object lock = Placeholder.LOCK;
        Drawable drawable = DrawableLoader.load(this, resID);
        expandIcon.setImageDrawable(drawable);
    }
}
