package com.callaza.beta.activities.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callaza.beta.R;

import clicklisteners.ActivityClickListener;
import clicklisteners.MenuClickListener;
import clicklisteners.PhoneLocksClickListener;

import prefs.FocusModeSettings;

import settingsbase.BaseSettingsActivity;

import helpers.TimeFormatter;

/**
 * Lets the user choose when focus mode is set back: when the phone locks or after a set time.
 * onCreate wires the options and highlights the stored mode. onResume refreshes the time text, so
 * it is current after returning from an editing screen.
 */
public class EditWhenToSetBackToFocusModeActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;

    /**
     * These views are assigned in onCreate and must be set before highlightSelectedOption runs,
     * because that method restyles both option views.
     */
    public LinearLayout afterXMinutesLayout;
    public TextView whenPhoneLocksText;
    public TextView setBackText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_when_to_set_back_to_focus_mode_activity);
        setupToolbar(getString(R.string.header_blocking_mode), false);

        afterXMinutesLayout = findViewById(R.id.after_x_minutes);
        whenPhoneLocksText = findViewById(R.id.when_phone_locks);
        setBackText = findViewById(R.id.set_back_text);

        ImageView editTimeSetBackButton = findViewById(R.id.edit_time_set_back);
        editTimeSetBackButton.setOnClickListener(new MenuClickListener(9, this));
        afterXMinutesLayout.setOnClickListener(new ActivityClickListener(7, this));
        whenPhoneLocksText.setOnClickListener(new PhoneLocksClickListener(7, this));

        // Mode 0 selects the phone-locks option; any other value selects the after-X-minutes row.
        View selectedOptionView = FocusModeSettings.getInstance(this).mode == 0 ?
                whenPhoneLocksText : afterXMinutesLayout;
        highlightSelectedOption(selectedOptionView, FocusModeSettings.getInstance(this).mode);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateSetBackText();
    }

    /**
     * Both options first get the plain rounded background, then only the passed view gets the
     * stroked background, so exactly one option looks selected.
     */
    public final void highlightSelectedOption(View selectedView, int mode) {
        Drawable selectedDrawable = ContextCompat.getDrawable(this, R.drawable.bg_dark_grey_rounded_corners_fully_rounded);
        afterXMinutesLayout.setBackground(selectedDrawable);
        whenPhoneLocksText.setBackground(selectedDrawable);
        Drawable unselectedDrawable = ContextCompat.getDrawable(this, R.drawable.bg_dark_grey_rounded_corners_callaza_stroke);
        selectedView.setBackground(unselectedDrawable);

        // The mode is saved on every call, including the highlight in onCreate, which writes back
        // the value just read.
        FocusModeSettings.getInstance(this).save(this, mode, true);
    }

    public final void updateSetBackText() {
        long setBackTime = FocusModeSettings.getInstance(this).setBackMillis;
        // The stored setBackMillis value is formatted by TimeFormatter.formatTimeSince and
        // appended after the "set focus mode after" text.
        String text = getString(R.string.set_focus_mode_after) + " " + TimeFormatter.formatTimeSince(setBackTime, this);
        setBackText.setText(text);
    }
}
