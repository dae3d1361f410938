package app.util;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import app.onboarding.InstalledAppsCache;
import app.callaza.tasks.SwitchRunnable;

/**
 * Refreshes the launchable apps in the background and posts to the main thread when the refresh returns true
 */
public final class LockStateThread extends Thread {

    public final AppCompatActivity activity;
    public final Handler handler;

    /**
     * Static, so an instance started while another is refreshing returns at once instead of
     * refreshing twice.
     */
    public static boolean running = false;

    public LockStateThread(AppCompatActivity activity) {
        this.activity = activity;
        // Created on the activity's main looper, so work posted from run() runs on the UI thread.
        this.handler = new Handler(activity.getMainLooper());
    }

    @Override
    public void run() {
        super.run();

        if (running) {
            return;
        }

        running = true;

        if(InstalledAppsCache.getInstance().refreshLaunchableApps(activity, false)) {
            // Posted only when the refresh returns true; otherwise nothing reaches the UI.
            handler.post(new SwitchRunnable(this, 27));
        }

        running = false;
    }
}
