/*
 * Counts down to when a new access code may be requested. Each second it writes the remaining time
 * into the countdown view. On finish it hides that view and enables the resend button again.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import formatting.DateFormatter;

public final class ResendCountdownTimer extends CountDownTimer {
    public final TextView resendButton;

    public final TextView countdownView;

    public ResendCountdownTimer(final long millisInFuture, final TextView countdownView, final TextView resendButton) {
        // Ticks every 1000 ms. With millisInFuture at or below zero, CountDownTimer skips ticking
        // and calls onFinish immediately.
        super(millisInFuture, 1000L);
        this.countdownView = countdownView;
        this.resendButton = resendButton;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        this.countdownView.setText(DateFormatter.formatDuration(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        this.countdownView.setVisibility(View.GONE);
        this.resendButton.setEnabled(true);
    }
}
