/*
 * Builds the tag settings screen from four rows filled by bindSettingRow. Two rows open an
 * activity through an intent, and the other two get a TagSupportClickListener instead. The
 * lost-tag row and its divider are hidden when AppConfig reports that the user has no tag.
 */
package com.callaza.beta.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;

import app.config.AppConfig;
import app.listeners.BaseSettingsActivity;
import app.listeners.TagSupportClickListener;

public class CallazaTagSettingsActivity extends BaseSettingsActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callaza_tag_settings_activity);

        setHeader(getString(R.string.callaza_tag), false);

        LinearLayout buyCallazaTagView = findViewById(R.id.buy_callaza_tag);
        String title = getString(R.string.order_callaza_tag);
        String description = null;
        int drawable = R.drawable.ic_callaza_notification_big;
        // The intent is null for this row; its click handling comes from the
        // TagSupportClickListener set at the end of onCreate.
        Intent intent = null;

        bindSettingRow(buyCallazaTagView, title, description, drawable, intent);

        LinearLayout lostCallazaTagView = findViewById(R.id.lost_tag);
        title = getString(R.string.lost_callaza_tag);
        description = null;
        drawable = R.drawable.ic_help;
        intent = new Intent(this, LostCallazaTagActivity.class);

        bindSettingRow(lostCallazaTagView, title, description, drawable, intent);

        LinearLayout pairCallazaTagView = findViewById(R.id.pair_tag);
        title = getString(R.string.pair_callaza_tag);
        description = null;
        drawable = R.drawable.ic_check_circle_white;
        intent = new Intent(this, PairCallazaTagActivity.class);
        // Marks that pairing was started from settings, under the key ORIGIN_FROM_SETTINGS.
        intent.putExtra("ORIGIN_FROM_SETTINGS", true);

        bindSettingRow(pairCallazaTagView, title, description, drawable, intent);

        LinearLayout callazaTagHelpView = findViewById(R.id.callaza_tag_help);
        title = getString(R.string.callaza_tag_support);
        description = null;
        drawable = R.drawable.ic_help;
        intent = null;

        bindSettingRow(callazaTagHelpView, title, description, drawable, intent);


        AppConfig appConfig = AppConfig.getInstance(this);
        // The row and its divider are looked up again by id. Hiding both with GONE removes their
        // space, so the remaining rows close up.
        if (!appConfig.userHasCallazaTag){
            findViewById(R.id.lost_tag).setVisibility(View.GONE);
            findViewById(R.id.lost_tag_divider).setVisibility(View.GONE);
        }

        // setOnClickListener replaces any listener set earlier on the same view, so these two
        // apply even if bindSettingRow attached one.
        buyCallazaTagView.setOnClickListener(new TagSupportClickListener(this, 0));
        callazaTagHelpView.setOnClickListener(new TagSupportClickListener(this, 1));
    }
}
