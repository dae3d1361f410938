/*
 * A single BroadcastReceiver whose onReceive branches on the kind given at construction. Each kind
 * casts the captured object to the type it expects: a referral task, a constraint controller, two
 * custom-tab activities, a broadcast handler, a sync worker, or, for any other kind, an event
 * tracker. The two-argument constructor takes kind from the caller, while the other constructors
 * fix it at 4 and 5. A kind that does not match the captured object's type throws
 * ClassCastException on the first broadcast.
 */
package app.glue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.util.Log;

import com.facebook.CustomTabActivity;
import com.facebook.CustomTabMainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.EventTracker;
import checks.NullChecks;
import app.constraints.BatteryLowTag;
import app.constraints.ChargingTag;
import app.constraints.ConstraintController;
import app.constraints.StorageTag;
import app.core.MixpanelLogger;
import app.core2.SyncWorker;
import app.logging.Logger;
import app.receivers.BroadcastHandler;

public final class MultiEventReceiver extends BroadcastReceiver {
    /**
     * Not final, because the connectivity branch sets it to null after unregistering. After that,
     * later deliveries to that branch do nothing.
     */
    public Object lambdaCapture;
    public final int kind;

    /**
     * Registers this receiver for connectivity changes on behalf of the held {@link SyncWorker}.
     */
    public final void registerConnectivityReceiver() {
        // Must be called on a kind-5 instance, since lambdaCapture is cast to SyncWorker. The
        // receiver stays registered until a broadcast finds the worker connected.
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((SyncWorker) lambdaCapture).messaging.b.registerReceiver(this, connectivityFilter);
    }

    /**
     * Used for kinds 0 to 3 and for the default tracker branch, so the caller must pair kind with
     * the matching captured type.
     */
    public MultiEventReceiver(Object syncWorker, int kind) {
        super();
        this.kind = kind;
        lambdaCapture = syncWorker;
    }

    public MultiEventReceiver(BroadcastHandler broadcastHandler) {
        super();
        this.kind = 4;
        lambdaCapture = broadcastHandler;
    }

    public MultiEventReceiver(SyncWorker syncWorker) {
        super();
        this.kind = 5;
        lambdaCapture = syncWorker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                // ReceiverRegistration.register creates kind 0 with the registration itself, which
                // must be a ReferralTask. Any broadcast it was registered for applies the
                // delegate's configuration.
                ReferralTask task = (ReferralTask) this.lambdaCapture;
                int phase = task.phase;
                DelegateHost delegate = task.delegate;
                switch (phase) {
                    case 0:
                        delegate.applyConfiguration(true, true);
                        break;
                    default:
                        delegate.applyConfiguration(true, true);
                        break;
                }
                break;
            }
            case 1: {
                NullChecks.requireNotNull(context, "context");
                NullChecks.requireNotNull(intent, "intent");
                final ConstraintController constraintController = (ConstraintController)this.lambdaCapture;
                // The controller's own kind picks the constraint: 0 for charging, 1 for battery
                // low, and anything else for storage. Each branch maps its good action to TRUE and
                // its bad action to FALSE, and other actions change nothing.
                switch (constraintController.kind) {
                    default: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logger.get().debug(StorageTag.TAG, "Received " + intent.getAction());
                        final String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        switch (action) {
                            case "android.intent.action.DEVICE_STORAGE_LOW": {
                                constraintController.setState(Boolean.FALSE);
                                break;
                            }
                            case "android.intent.action.DEVICE_STORAGE_OK": {
                                constraintController.setState(Boolean.TRUE);
                                break;
                            }
                        }

                        break;
                    }
                    case 1: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logger.get().debug(BatteryLowTag.TAG, "Received " + intent.getAction());
                        final String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        switch (action) {
                            case "android.intent.action.BATTERY_LOW": {
                                constraintController.setState(Boolean.FALSE);
                                break;
                            }
                            case "android.intent.action.BATTERY_OKAY": {
                                constraintController.setState(Boolean.TRUE);
                                break;
                            }
                        }

                        break;
                    }
                    case 0: {
                        final String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        Logger.get().debug(ChargingTag.TAG, "Received " + action);
                        switch (action) {
                            // Both the newer CHARGING action and the older power-connected action
                            // count as charging, so either event sets the state.
                            case "android.os.action.CHARGING":
                            case "android.intent.action.ACTION_POWER_CONNECTED": {
                                constraintController.setState(Boolean.TRUE);
                                break;
                            }
                            case "android.os.action.DISCHARGING":
                            case "android.intent.action.ACTION_POWER_DISCONNECTED": {
                                constraintController.setState(Boolean.FALSE);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 2: {
                NullChecks.requireNotNull(context, "context");
                NullChecks.requireNotNull(intent, "intent");
                final CustomTabActivity customTabActivity = (CustomTabActivity)this.lambdaCapture;
                // Any broadcast this receiver gets closes the activity.
                customTabActivity.finish();
                break;
            }
            case 3: {
                NullChecks.requireNotNull(context, "context");
                NullChecks.requireNotNull(intent, "intent");
                final CustomTabMainActivity customTabMainActivity = (CustomTabMainActivity)this.lambdaCapture;
                // Starts CustomTabMainActivity again from itself with action M. The K string extra
                // of the broadcast is carried over under the same key.
                final Intent intent2 = new Intent(customTabMainActivity, CustomTabMainActivity.class);
                intent2.setAction(CustomTabMainActivity.M);
                intent2.putExtra(CustomTabMainActivity.K, intent.getStringExtra(CustomTabMainActivity.K));
                intent2.addFlags(603979776);
                ((CustomTabMainActivity)this.lambdaCapture).startActivity(intent2);
                break;
            }
            // Kind 4 hands the intent over without the null checks the other kinds make.
            case 4:
                ((BroadcastHandler)this.lambdaCapture).handle(intent);
                break;
            case 5: {
                final SyncWorker syncWorker = (SyncWorker)this.lambdaCapture;
                // Nothing happens until the worker reports a connection. Then the sync call runs,
                // the receiver unregisters itself, and lambdaCapture is cleared, so a broadcast
                // already in flight does nothing.
                if (syncWorker != null && syncWorker.isConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    FirebaseMessaging.b(syncWorker, 0L);
                    ((SyncWorker)this.lambdaCapture).messaging.b.unregisterReceiver(this);
                    this.lambdaCapture = null;
                }
                break;
            }
            default: {
                // Each extra in the event_args bundle becomes a JSON property. A key that
                // JSONObject rejects is logged and skipped, and the rest are kept.
                final JSONObject jsonObject = new JSONObject();
                final BaseBundle bundleExtra = intent.getBundleExtra("event_args");
                if (bundleExtra != null) {
                    for (final String str : bundleExtra.keySet()) {
                        try {
                            jsonObject.put(str, bundleExtra.get(str));
                        }
                        catch (JSONException ex) {
                            MixpanelLogger.warn("MixpanelAPI.AL", "failed to add key \"" + str + "\" to properties for tracking bolts event", ex);
                        }
                    }
                }
                final EventTracker mixpanelTracker = (EventTracker)this.lambdaCapture;
                // The event name is prefixed with $, so the name open is tracked as $open. A
                // missing name becomes $null through string concatenation.
                final String s = "$" + intent.getStringExtra("event_name");
                // Nothing is tracked when the tracker reports opt-out, though the property object
                // has already been built.
                if (!mixpanelTracker.isOptedOut()) {
                    mixpanelTracker.track(s, jsonObject, false);
                    break;
                }
                break;
            }
        }
    }
}
