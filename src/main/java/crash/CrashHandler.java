package crash;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ui.message.MultiRoleHolder;

/**
 * The app's handler of uncaught exceptions: each crash's stack trace is stored in the preferences
 * under "error" + its number (MultiRoleHolder.sharedValue, kept in "error"), to be sent to the
 * server on a later start (MainStartupTask 2); then the handler that was in place before runs.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MultiRoleHolder holder;

    public CrashHandler(MultiRoleHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Context context = (Context) holder.primary;
            int number = MultiRoleHolder.sharedValue;
            MultiRoleHolder.sharedValue = number + 1;
            // commit, not apply: the process ends right after this handler.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("error" + number, Log.getStackTraceString(throwable))
                    .putString("error", Integer.toString(number + 1))
                    .commit();
        } catch (RuntimeException e) {
            Log.e("CrashHandler", "Crash not stored", e);
        }
        Thread.UncaughtExceptionHandler previous = (Thread.UncaughtExceptionHandler) holder.secondary;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
