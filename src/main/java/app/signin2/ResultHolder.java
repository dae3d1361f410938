/*
 * Base for delivering one service connection result: subclasses decide whether to retry and how to
 * report failure, and deliverResult chooses between the two from the error code. client and
 * callbacks both refer to the same ServiceClient.
 */
package app.signin2;

import android.app.PendingIntent;
import android.os.Bundle;

import connection.ConnectionOutcome;

public abstract class ResultHolder {
    public final ServiceClient callbacks;
    public final ServiceClient client;
    public final int errorCode;
    public final Bundle extras;
    public boolean ready;
    public Object result;

    public ResultHolder(ServiceClient client, int errorCode, Bundle extras) {
        this.client = client;
        this.callbacks = client;
        this.result = Boolean.TRUE;
        this.ready = false;
        this.errorCode = errorCode;
        this.extras = extras;
    }

    public final void deliverResult() {
        PendingIntent pendingIntent = null;
        // A nonzero code sets the client state to 1 and reports that code with any PendingIntent
        // found under pendingIntent in extras. For example, code 7 with null extras gives an
        // outcome of (7, null).
        if (this.errorCode != 0) {
            this.client.setState(1, null);
            Bundle bundle = this.extras;
            if (bundle != null) {
                pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
            }
            onFailure(new ConnectionOutcome(this.errorCode, pendingIntent));
        } else {
            // With code zero, a true shouldRetry ends delivery with no state change. Otherwise the
            // client moves to state 1 and an outcome of 8 is reported.
            if (shouldRetry()) {
                return;
            }
            this.client.setState(1, null);
            onFailure(new ConnectionOutcome(8, null));
        }
    }

    public abstract void onFailure(ConnectionOutcome outcome);

    public abstract boolean shouldRetry();
}
