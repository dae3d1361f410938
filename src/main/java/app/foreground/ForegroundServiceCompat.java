/*
 * Starts a service in the foreground with a service type, but does not let a refused start
 * propagate. If the platform throws ForegroundServiceStartNotAllowedException, the failure is only
 * logged, and the caller carries on.
 */
package app.foreground;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import worklog.WorkLogger;

public abstract class ForegroundServiceCompat {
    public static void startForegroundWithType(Service service, int i, Notification notification, int i2) {
        try {
            service.startForeground(i, notification, i2);
        } catch (ForegroundServiceStartNotAllowedException e) {
            WorkLogger logger = WorkLogger.getInstance();
            String str = SystemForegroundService.TAG;
            // 5 is android.util.Log.WARN, so the warning is logged only when the logger level
            // allows warnings.
            if (logger.level <= 5) {
                Log.w(str, "Unable to start foreground service", e);
            }
        }
    }
}
