/*
 * Keeps at most one receiver registered with the host context for a ReferralTask. register drops
 * any previous registration, builds the filter for the task's phase, and registers a kind-0
 * MultiEventReceiver that points back at this object.
 */
package app.glue;

import android.content.IntentFilter;

/**
 * Registers a {@link MultiEventReceiver} for the broadcast actions of its phase.
 */
public abstract class ReceiverRegistration {

    public final DelegateHost host;
    public MultiEventReceiver receiver;

    public ReceiverRegistration(DelegateHost host) {
        this.host = host;
    }

    public abstract int getState();

    public final void register() {
        // Unregistering first avoids a double registration. unregister also sets receiver to null,
        // so a fresh receiver is created below.
        unregister();
        final IntentFilter filter;
        // The cast means every subclass must be a ReferralTask. Phase 0 listens for power-save
        // changes; any other phase listens for time changes, time-zone changes and minute ticks.
        switch (((ReferralTask) this).phase) {
            case 0:
                filter = new IntentFilter();
                filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                break;
            default:
                filter = new IntentFilter();
                filter.addAction("android.intent.action.TIME_SET");
                filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                filter.addAction("android.intent.action.TIME_TICK");
                break;
        }
        if (filter.countActions() == 0) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new MultiEventReceiver(this, 0);
        }
        host.context.registerReceiver(this.receiver, filter);
    }

    public final void unregister() {
        MultiEventReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null) {
            // IllegalArgumentException, thrown when the receiver is not registered, is ignored so
            // that unregister can always be called.
            try {
                host.context.unregisterReceiver(broadcastReceiver);
            }
            catch (IllegalArgumentException ex) {}
            this.receiver = null;
        }
    }
}
