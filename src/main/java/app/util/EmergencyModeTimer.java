/*
 * Runs a five-minute emergency window on its own thread. It marks home-app usage as asked, then
 * wakes once a second to check the elapsed time. Once five minutes have passed, it clears that
 * flag and the activity's emergency flag, and posts a SwitchRunnable with code 16 to the main
 * thread.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import app.config.AppConfig;
import app.listeners.BlockAppsManager;
import app.callaza.tasks.SwitchRunnable;

import com.callaza.beta.activities.settings.EmergencyModeSettingsActivity;

/**
 * Background thread that ends emergency mode after 5 minutes
 */
public final class EmergencyModeTimer extends Thread {

    public final BlockAppsManager host;
    public final Context context;

    /**
     * Set true when run starts, and false once the timeout work is posted, which ends the loop.
     */
    public boolean running = false;

    public EmergencyModeTimer(BlockAppsManager blockAppsManager, EmergencyModeSettingsActivity activity) {
        this.host = blockAppsManager;
        this.context = activity;
    }

    @Override
    public void run() {
        running = true;

        AppConfig.getInstance(context).askedHomeAppUsage = true;

        long startTime = System.currentTimeMillis();
        // Interrupts are swallowed below, so the loop keeps polling until running is false.
        while (running) {
            try {
                long count = (System.currentTimeMillis() - startTime) / 1000;
                Thread.sleep(1000L);

                // 5 * 60000 = 300000 ms, checked after each one-second sleep, so the switch fires
                // on the first wake at or past 300 s.
                if (System.currentTimeMillis() - startTime >= 5 * 60000L) {
                    AppConfig.getInstance(context).askedHomeAppUsage = false;

                    EmergencyModeSettingsActivity.emergencyActive = false;
                    // host.target must be an EmergencyModeSettingsActivity, or this cast throws.
                    // The switch is posted to its main looper.
                    new Handler(((EmergencyModeSettingsActivity) host.target).getMainLooper()).post(new SwitchRunnable(host, 16));
                    running = false;
                }
            } catch (InterruptedException ignored) {}
        }
    }
}
