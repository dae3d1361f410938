/*
 * Shows the lost-tag screen in one of two states, depending on whether the signed-in user's tag is
 * marked lost: one to report it lost, one to report it found. updateTagViews picks the header,
 * explanation and button text from AppConfig's user. It runs on every resume, so the labels follow
 * the state after the confirm action returns.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;

import app.config.AppConfig;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;

public class LostCallazaTagActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    /**
     * Reads AppConfig on each call instead of caching it, so every check sees the current user.
     * Without a user, the explanation shows a generic error and the button keeps the "lost" label.
     */
    public final void updateTagViews() {
        if (AppConfig.getInstance(this).hasUser()) {
            setHeader(AppConfig.getInstance(this).user.hasLostCallazaTag() ? getString(R.string.header_found_callaza_tag) : getString(R.string.header_lost_callaza_tag), false);
        } else getString(R.string.header_lost_callaza_tag);
        final TextView explanationView = (TextView) findViewById(R.id.explanationText);
        if (AppConfig.getInstance(this).hasUser()) {
            explanationView.setText(
                    AppConfig.getInstance(this).user.hasLostCallazaTag() ?
                            getString(R.string.explanation_settings_lost_callaza_tag_found)
                            : getString(R.string.explanation_settings_lost_callaza_tag));
        } else
            explanationView.setText(getString(R.string.error_something_went_wrong_try_again));
        // The listener is set again on each resume, replacing the previous one, with code 3
        // selecting the confirm action.
        final Button confirmBtn = (Button) findViewById(R.id.confirmButton);
        if (AppConfig.getInstance(this).hasUser()) {
            confirmBtn.setText(
                    AppConfig.getInstance(this).user.hasLostCallazaTag() ?
                            getString(R.string.lost_callaza_tag_button_found)
                            : getString(R.string.lost_callaza_tag_button));
        } else confirmBtn.setText(getString(R.string.lost_callaza_tag_button));
        confirmBtn.setOnClickListener(new ActionClickListener(this, 3));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lost_callaza_tag_activity);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateTagViews();
    }
}
