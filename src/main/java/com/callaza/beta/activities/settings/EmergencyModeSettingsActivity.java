/*
 * Runs the emergency-mode screen: a button, a loading spinner and a countdown of up to five
 * minutes. lastStartMillis and emergencyActive are static, so they outlive any one instance of
 * this screen. That lets onResume pick up a countdown still running after the screen was
 * recreated. onCreate disables the button while ScheduleManager refreshes schedules, unless its
 * initialisation failed. onDestroy cancels the timer.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.core.impl.LoadCompletedCallback;

import com.callaza.beta.R;

import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.listeners.ActionClickListener;
import app.listeners.BaseSettingsActivity;
import app.listeners.MultiCountDownTimer;

import app.state.AppStateHolder;

public class EmergencyModeSettingsActivity extends BaseSettingsActivity {
    /**
     * The start time of the current emergency window in milliseconds, compared with
     * System.currentTimeMillis() in onResume.
     */
    public static long lastStartMillis;
    public static boolean emergencyActive = false;
    public ProgressBar progressBar;
    public LinearLayout countDownLayout;
    public TextView minutesView;
    public TextView secondsView;
    public Button emergencyButton;
    public ImageView emergencyIcon;
    /**
     * The button and spinner change together, so the button cannot be pressed while the spinner is
     * visible.
     */
    public final void setLoading(final boolean loading) {
        emergencyButton.setEnabled(!loading);
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }
    public MultiCountDownTimer countDownTimer;
    /**
     * startIn is the number of milliseconds left. The button stays disabled while the countdown
     * layout and icon are visible.
     */
    public final void startCountdown(final long startIn) {
        emergencyIcon.setVisibility(View.VISIBLE);
        emergencyButton.setEnabled(false);
        countDownLayout.setVisibility(View.VISIBLE);
        // The timer is handed this activity, the remaining time and the code 0.
        countDownTimer = new MultiCountDownTimer(
                this,
                startIn,
                0);

        countDownTimer.start();
    }

    /**
     * Puts the screen back to its idle state and shows the time as "0" and "00".
     */
    public final void resetCountdownUi() {
        countDownLayout.setVisibility(View.INVISIBLE);
        emergencyButton.setEnabled(true);
        emergencyIcon.setVisibility(View.INVISIBLE);
        minutesView.setText("0");
        secondsView.setText("00");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_mode_settings_activity);

        setHeader(getString(R.string.header_emergency_settings_activity), false);
        minutesView = (TextView) findViewById(R.id.minutes);
        secondsView = (TextView) findViewById(R.id.seconds);
        countDownLayout = findViewById(R.id.count_down_time);
        countDownLayout.setVisibility(View.INVISIBLE);
        emergencyIcon = (ImageView) findViewById(R.id.emergency_mode_icon);
        emergencyIcon.setVisibility(View.INVISIBLE);
        emergencyButton = findViewById(R.id.emergency_mode_button);
        progressBar = findViewById(R.id.progress_bar);
        emergencyButton.setOnClickListener(new ActionClickListener(this, 1));
        // When ScheduleManager initialisation failed, no refresh is started and the button is
        // enabled right away. Otherwise it stays disabled through this call.
        if(!ScheduleManager
                .getInstance().initFailed) {
            setLoading(true);
            ScheduleManager
                    .getInstance()
                    .refreshSchedules(this, true, new LoadCompletedCallback(this, 28));
        } else {
            setLoading(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops when the screen is destroyed. The check covers screens
        // where no countdown was ever started.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The countdown resumes only inside the 300000 ms (five minute) window. For example, if
        // the emergency started 120000 ms ago, 180000 ms are counted down.
        if (AppConfig.getInstance(this).askedHomeAppUsage
                && emergencyActive
                && System.currentTimeMillis() - lastStartMillis < 300000L)
            startCountdown(300000L
                    - (System.currentTimeMillis() - lastStartMillis));
        else if (!AppConfig.getInstance(this).askedHomeAppUsage) {
            resetCountdownUi();
        }
        if (AppStateHolder.getInstance().active)
            AppStateHolder.getInstance().clearActive();
    }
}
