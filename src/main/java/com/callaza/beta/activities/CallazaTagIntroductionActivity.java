/*
 * Introduces the tag with a visit-website button and a not-now button, both handled by one
 * listener class and told apart by 0 and 1. Back is ignored, and on every resume where the
 * "shown_callaza_tag_introduction" preference is true, the screen forwards to MainActivity.
 */
package com.callaza.beta.activities;

import app.callbacks.TagIntroClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

import app.core.Prefs;

public class CallazaTagIntroductionActivity extends BaseSettingsActivity {
    public static final int DEFAULT_VALUE9 = 0;

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_tag_introduction_activity);

        Button btnVisitWebsite = findViewById(R.id.btn_visit_website);
        Button btnNotNow = findViewById(R.id.btn_not_now);

        btnVisitWebsite.setOnClickListener(new TagIntroClickListener(this, 0));

        btnNotNow.setOnClickListener(new TagIntroClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The flag is checked on each resume, not only at creation, so a flag set while this
        // screen was in the background still sends the user on when they return.
        if (Prefs.getBoolean(this, "shown_callaza_tag_introduction")) {
            Intent mainMenuIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity instead of stacking
            // another copy. This screen does not finish itself here.
            mainMenuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainMenuIntent);
        }
    }
}
