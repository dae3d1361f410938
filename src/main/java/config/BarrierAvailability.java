package config;

import android.content.Context;
import android.os.Build;

import app.config.BlockingTimers;

/**
 * Whether a barrier type can be used here: without premium only the tap pattern and the tag
 * (BlockingTimers.isUnlockAllowed), and the walk barrier only from Android 10 (Q), as in
 * BarrierManager.createBarrierItems.
 */
public final class BarrierAvailability {

    private BarrierAvailability() {
    }

    public static boolean isBarrierAvailable(Context context, int barrierType) {
        if (barrierType == 8 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return BlockingTimers.isUnlockAllowed(context, barrierType);
    }
}
