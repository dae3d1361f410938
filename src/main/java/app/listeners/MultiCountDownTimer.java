/*
 * Runs a countdown that ticks once per second, with behavior chosen by action. Action 0 writes
 * zero-padded minutes and seconds into the emergency mode screen and resets that screen when the
 * timer finishes. Any other action shows the time left until blocked mode returns on the home
 * fragment and does nothing on finish.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;

import app.barrier.HomeFragment;
import app.onboarding.BlockedModeManager;
import formatting.DateFormatter;

public final class MultiCountDownTimer extends CountDownTimer {

    public final Object target;
    public final int action;

    public MultiCountDownTimer(Object holder, long l, int action) {
        super(l, 1000);
        this.action = action;
        target = holder;
    }

    @Override
    public void onTick(long l) {

        switch (action) {

            case 0:
                // For example, l = 125400 gives 125 seconds, shown as "02" and "05". Minutes of
                // 100 or more appear unpadded with three or more digits.
                long totalSeconds = l / 1000L;
                int minutes = (int) (totalSeconds / 60L);
                int seconds = (int) (totalSeconds % 60L);
                String secondsText = (seconds < 10 ? "0" : "") + seconds;
                String minutesText = (minutes >= 10 ? "" : "0") + minutes;
                EmergencyModeSettingsActivity activityHolder = (EmergencyModeSettingsActivity) target;
                activityHolder.minutesView.setText(minutesText);
                activityHolder.secondsView.setText(secondsText);
                break;
            default:
                HomeFragment homeFragment = (HomeFragment) target;
                // Recomputed from the stored return time on every tick rather than from l. The
                // value is clamped to zero once that time has passed.
                long millis = Math.max(0, BlockedModeManager.getInstance(homeFragment.requireContext()).getBackToBlockedTime(homeFragment.requireContext()) - System.currentTimeMillis());
                String timeUntillReset = DateFormatter.formatDuration(millis) + " min";
                homeFragment.appsUnblockedCountdownText.setText(timeUntillReset);
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (action) {
            case 0:
                EmergencyModeSettingsActivity activityHolder = (EmergencyModeSettingsActivity) target;
                activityHolder.resetCountdownUi();
                break;
            default:
                break;
        }
    }

}
