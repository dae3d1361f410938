/*
 * Guides the user through pairing a tag over NFC, with three collapsible instruction sections and
 * a skip button. Each section header gets a SectionToggleListener with index 0, 1 or 2 and the
 * views it controls. setSectionExpanded shows or hides a section and swaps its arrow icon. The
 * static originFromSettings records whether this run came from settings, and back presses go
 * through TagLinkFlow first.
 */
package com.callaza.beta.activities.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.listeners.BaseSettingsActivity;

import com.amplifyframework.devmenu.ScreenClickListener;
import com.callaza.beta.R;

import onboarding.ui.SectionToggleListener;

import app.libversion.Analytics;

import familydata.TagLinkFlow;

import androidx.core.content.ContextCompat;

public class PairCallazaTagActivity extends BaseSettingsActivity {

    /**
     * At the start only the third section, about selecting the app, is open; the two NFC sections
     * are collapsed.
     */
    public boolean nfcExplanationExpanded = false;
    public boolean tapTagExpanded = false;
    public boolean selectCallazaExpanded = true;
    /**
     * Being static, it outlives this instance and can be read from other classes; every onCreate
     * overwrites it from the intent extra.
     */
    public static boolean originFromSettings = false;

    public final void setSectionExpanded(LinearLayout explanationLayout, ImageView expandIcon, boolean expanded) {
        explanationLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // GONE rather than INVISIBLE lets a collapsed section give up its space. The icon shows
        // "less" when the section is open and "more" when it is closed.
        expandIcon.setImageDrawable(ContextCompat.getDrawable(this, expanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_callaza_tag_activity);

        originFromSettings = getIntent().getBooleanExtra("ORIGIN_FROM_SETTINGS", false);
        if (originFromSettings) {
            // The extra is removed after reading, so later reads of this intent get the default
            // false. Only the onboarding path logs the pairing-started screen.
            getIntent().removeExtra("ORIGIN_FROM_SETTINGS");
        }
        else {
            Analytics.getInstance(PairCallazaTagActivity.this).logScreen("onboarding_callaza tag pairing started");
        }

        LinearLayout makeSureNfcOnLayout = findViewById(R.id.make_sure_nfc_on_layout);
        LinearLayout tapTagToNfcReaderLayout = findViewById(R.id.tap_tag_to_nfc_reader_layout);
        LinearLayout selectCallazaAndAlwaysLayout = findViewById(R.id.select_callaza_and_always_layout);
        LinearLayout nfcExplanationLayout = findViewById(R.id.make_sure_nfc_on_explanation_layout);
        LinearLayout tapTagExplanationLayout = findViewById(R.id.tap_tag_to_nfc_reader_explanation_layout);
        LinearLayout selectCallazaExplanationLayout = findViewById(R.id.select_callaza_and_always_explanation_layout);
        ImageView makeSureNfcOnExpand = findViewById(R.id.make_sure_nfc_on_expand);
        ImageView tapTagToNfcReaderExpand = findViewById(R.id.tap_tag_to_nfc_reader_expand);
        ImageView selectCallazaAndAlwaysExpand = findViewById(R.id.select_callaza_and_always_expand);

        // Default expanded/collapsed states
        setSectionExpanded(nfcExplanationLayout, makeSureNfcOnExpand, nfcExplanationExpanded);
        setSectionExpanded(tapTagExplanationLayout, tapTagToNfcReaderExpand, tapTagExpanded);
        setSectionExpanded(selectCallazaExplanationLayout, selectCallazaAndAlwaysExpand, selectCallazaExpanded);

        makeSureNfcOnLayout.setOnClickListener(new SectionToggleListener(this, nfcExplanationLayout, makeSureNfcOnExpand, 0));
        tapTagToNfcReaderLayout.setOnClickListener(new SectionToggleListener(this, tapTagExplanationLayout, tapTagToNfcReaderExpand, 1));
        selectCallazaAndAlwaysLayout.setOnClickListener(new SectionToggleListener(this, selectCallazaExplanationLayout, selectCallazaAndAlwaysExpand, 2));

        Button skipButton = findViewById(R.id.button_skip);
        skipButton.setOnClickListener(new ScreenClickListener(this, 20));
    }

    @Override
    public final void onBackPressed() {
        // A true result from leave means TagLinkFlow consumed the press; the normal back runs only
        // when it returns false.
        if (!TagLinkFlow.getInstance().leave(this, false)) {
            super.onBackPressed();
        }
    }
}
