/*
 * When the lock confirmation is accepted, stores the current time as the lock start and the chosen
 * duration, both in the BlockingTimers instance and in Prefs. It then asks the activity to refresh
 * its lock display.
 */
package app.listeners;

import android.content.DialogInterface;

import com.callaza.beta.activities.settings.LockBarrierActivity;

import app.config.BlockingTimers;
import app.core.Prefs;

public final class LockBarrierConfirmListener implements DialogInterface.OnClickListener {
    public final LockBarrierActivity activity;
    public final long timeMillis;

    public LockBarrierConfirmListener(LockBarrierActivity activity, long timeMillis) {
        this.activity = activity;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each assignment expression is passed as the value to store, so memory and Prefs receive
        // the same number. The start is written before the duration.
        Prefs.putLong(BlockingTimers.getInstance(activity).lockBarrierStart = System.currentTimeMillis(), activity, "lock_barrier_start");
        Prefs.putLong(BlockingTimers.getInstance(activity).lockBarrierTime = timeMillis, activity, "lock_barrier_time");
        activity.refreshLockState();
    }
}
