/*
 * Starts a SystemForegroundService in the foreground as a Runnable, picking the call by SDK level.
 * On 31 and up it goes through ForegroundServiceCompat, which swallows a refused start. On 29–30
 * it passes the same four arguments to AppEvent. Below 29 it uses the two-argument overload.
 */
package app.foreground;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStartTask implements Runnable {
    public final SystemForegroundService mService;
    public final int mNotificationId;
    /**
     * The notification shown once the service is in the foreground.
     */
    public final Notification mState;
    /**
     * Passed as the fourth, type argument of the start call; dropped below SDK 29.
     */
    public final int mCause;

    public ForegroundStartTask(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        this.mService = systemForegroundService;
        this.mNotificationId = i;
        this.mState = notification;
        this.mCause = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SystemForegroundService systemForegroundService = this.mService;
        int i = this.mNotificationId;
        Notification notification = this.mState;
        int i2 = Build.VERSION.SDK_INT;
        int i3 = this.mCause;
        if (i2 >= 31) {
            ForegroundServiceCompat.startForegroundWithType(systemForegroundService, i, notification, i3);
        } else if (i2 >= 29) {
            AppEvent.startForeground(systemForegroundService, i, notification, i3);
        } else {
            // The two-argument overload has no type parameter, so mCause is not used here.
            systemForegroundService.startForeground(i, notification);
        }
    }
}
