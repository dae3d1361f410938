package launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Opens an installed app by its package name through its launcher intent.
 */
public final class AppLauncher {
    private static AppLauncher instance;

    public static synchronized AppLauncher getInstance() {
        if (instance == null) {
            instance = new AppLauncher();
        }
        return instance;
    }

    /** False when the app has no launcher intent or cannot be started. */
    public boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
