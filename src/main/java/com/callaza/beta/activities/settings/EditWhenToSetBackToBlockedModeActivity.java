/*
 * Lets the user choose when blocked mode is set back: when the phone locks, or after a set time.
 * The two option views share one highlight rule. highlightOption both restyles the options and
 * saves the chosen mode to BlockingTimers. The "after" text is rebuilt on each resume from
 * BlockingTimers.focusModeAlarmTime, so a time changed elsewhere shows on return.
 */
package com.callaza.beta.activities.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;

import app.config.BlockingTimers;
import app.listeners.BaseSettingsActivity;
import app.listeners.BlockedModeClickListener;

import formatting.DateFormatter;

import androidx.core.content.ContextCompat;

public class EditWhenToSetBackToBlockedModeActivity extends BaseSettingsActivity {
    public static final int unusedZero = 0;
    public LinearLayout afterXMinutesLayout;
    public TextView whenPhoneLocksView;
    public TextView setBackTextView;

    /**
     * Every option is reset to the gray background first, then the chosen one gets the accent
     * stroke, so exactly one option looks selected. The mode is saved in the same call, so the
     * highlight and the stored setting change together.
     */
    public final void highlightOption(final View layout, final int mode) {
        final Drawable gray = ContextCompat.getDrawable(
                this, R.drawable.bg_secondary_round);

        afterXMinutesLayout.setBackground(gray);
        whenPhoneLocksView.setBackground(gray);
        layout.setBackground(ContextCompat.getDrawable(
                this,
                R.drawable.bg_secondary_rounded_corners_brand_accent_stroke));
        BlockingTimers.getInstance(this).setSetBackMode(this, mode, true);
    }

    public final void updateSetBackText() {
        // focusModeAlarmTime is read as milliseconds and formatted for display after the fixed
        // prefix text.
        final long alarmTime = BlockingTimers.getInstance(this).focusModeAlarmTime;
        final String text = getString(R.string.set_blocked_mode_after)
                + " "
                + DateFormatter.formatMillis(alarmTime, this);
        setBackTextView.setText(text);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_when_to_set_back_to_blocked_mode_activity);

        setHeader(getString(R.string.header_blocking_mode), false);
        afterXMinutesLayout = (LinearLayout) findViewById(R.id.after_x_minutes);
        whenPhoneLocksView = (TextView) findViewById(R.id.when_phone_locks);
        setBackTextView = (TextView) findViewById(R.id.set_back_text);
        ((ImageView) findViewById(R.id.edit_time_set_back))
                .setOnClickListener(new BlockedModeClickListener(this, 0));
        afterXMinutesLayout.setOnClickListener(new BlockedModeClickListener(this, 1));
        whenPhoneLocksView.setOnClickListener(new BlockedModeClickListener(this, 2));
        // Mode 0 highlights "when phone locks"; any other value highlights the timed option. The
        // current mode is passed back, so opening the screen saves the mode it already had.
        highlightOption((BlockingTimers.getInstance(this).focusModeSetBackMode == 0) ? whenPhoneLocksView
                : afterXMinutesLayout, BlockingTimers.getInstance(this).focusModeSetBackMode);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateSetBackText();
    }
}
