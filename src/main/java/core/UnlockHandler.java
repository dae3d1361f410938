package core;

import android.content.Context;

import app.core.BlockAppsManager;
import app.onboarding.BlockedModeManager;

/**
 * What runs when the user unlocks the phone: blocking is started again if it was stopped, and
 * unblocked mode that ran out (set-back mode 1) ends.
 */
public final class UnlockHandler {
    private UnlockHandler() {
    }

    public static void onUnlock(Context context) {
        BlockAppsManager.startBlockAppsService(context);
        BlockedModeManager.getInstance(context).checkBackToBlocked(context, "Unlock");
    }
}
