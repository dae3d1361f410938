/*
 * Counts down a schedule-editing unlock, refreshing a text view once a second with the remaining
 * time. When it finishes, it clears the unlock flag, hides the banner layout and re-applies the
 * locked state to the optional extra layout, the same locking steps the click listener takes,
 * minus the family unlock reset.
 */
package app.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.ScheduleEditingUnlock;
import formatting.DateFormatter;
import app.gate.DifficultyLevelPicker;

public final class UnlockCountdownTimer extends CountDownTimer {

    public final Activity activity;

    public final TextView timerText;
    public final ConstraintLayout layout;

    public final View[] views;
    public final LinearLayout extraLayout;

    public UnlockCountdownTimer(long millisInFuture, Activity activity, TextView textView, ConstraintLayout layout, LinearLayout extraLayout, View[] views) {
        // 1000 ms tick interval, so onTick runs about once per second.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.timerText = textView;
        this.layout = layout;
        this.extraLayout = extraLayout;
        this.views = views;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time comes from editingUnlockedUntilMs, not millisUntilFinished, so the
        // text follows the stored deadline. For example, a deadline 65000 ms away shows 65000 ms,
        // and a passed deadline is clamped to 0.
        long duration = Math.max(0, ScheduleEditingUnlock.getInstance(activity).editingUnlockedUntilMs - System.currentTimeMillis());
        String durationStr = DateFormatter.formatDuration(duration);

        timerText.setText(durationStr);
    }

    @Override
    public void onFinish() {
        // Only the flag is cleared; the deadline and family unlock values are left as they are.
        ScheduleEditingUnlock.getInstance(activity).editingUnlocked = false;
        layout.setVisibility(View.GONE);

        if (extraLayout != null)
            DifficultyLevelPicker.applyLockedState(activity, extraLayout, views);
    }
}
