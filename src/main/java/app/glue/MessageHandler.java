/*
 * A Handler whose behavior depends on the constructor used. Kind 0 delivers dialog button clicks
 * and dismissals while holding the dialog weakly. Kind 1 drains a dispatcher's queue of pending
 * broadcasts on the given looper. Kind 2 passes a bound service's reply bundle to a result
 * connection and then unbinds it. Both kind and handler are fixed at construction, so each
 * instance serves exactly one role.
 */
package app.glue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import checks.NullChecks;
import app.crash.CrashHandler;
import app.data.entity.OfferingsRefreshCallback;
import app.localbroadcast.ReceiverDispatcher;
import app.localbroadcast.ReceiverRecord;
import app.tasks.ResultConnection;

public final class MessageHandler extends Handler {
    public final int kind;
    public final Object handler;

    public MessageHandler(DialogInterface dialog) {
        super();
        this.kind = 0;
        // The weak reference lets the dialog be collected while messages are still queued. In that
        // case get() yields null, and the listener receives null as the dialog.
        handler = new WeakReference<>(dialog);
    }

    public MessageHandler(ReceiverDispatcher receiverDispatcher, Looper looper) {
        super(looper);
        this.kind = 1;
        handler = receiverDispatcher;
    }

    public MessageHandler(ResultConnection resultConnection) {
        super();
        this.kind = 2;
        handler = resultConnection;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (this.kind) {
            case 0:
                switch (message.what) {
                    default:
                        break;
                    // These values match DialogInterface.BUTTON_NEUTRAL (-3), BUTTON_NEGATIVE (-2)
                    // and BUTTON_POSITIVE (-1). For example, what -1 reaches onClick(dialog, -1)
                    // on the listener carried in obj.
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)((WeakReference)handler).get(), message.what);
                        break;
                    case 1:
                        ((DialogInterface)message.obj).dismiss();
                        break;
                }
                break;
            case 1:
                if (message.what == 1) {
                    final ReceiverDispatcher dispatcher = (ReceiverDispatcher)handler;
                    // Deliver pending broadcasts until the queue is empty
                    while (true) {
                        int size;
                        OfferingsRefreshCallback[] pending;
                        // The queue is copied and cleared under the lock, and receivers run
                        // outside it. A broadcast queued by a receiver is picked up on the next
                        // pass of the outer loop, which returns only when a pass finds the queue
                        // empty.
                        synchronized (dispatcher.lock) {
                            size = dispatcher.pending.size();
                            if (size <= 0) {
                                return;
                            }
                            pending = new OfferingsRefreshCallback[size];
                            dispatcher.pending.toArray(pending);
                            dispatcher.pending.clear();
                        }
                        for (int i = 0; i < size; i++) {
                            final OfferingsRefreshCallback broadcast = pending[i];
                            int recordCount = ((ArrayList)broadcast.records).size();
                            for (int k = 0; k < recordCount; k++) {
                                final ReceiverRecord record = (ReceiverRecord) ((ArrayList)broadcast.records).get(k);
                                // Records marked removed are skipped even though they are still in
                                // the broadcast's list.
                                if (!record.removed) {
                                    record.receiver.onReceive(dispatcher.context, (Intent)broadcast.intent);
                                }
                            }
                        }
                    }
                }
                // Reached only for what values other than 1.
                super.handleMessage(message);
                return;
            default:
                if (CrashHandler.isDisabled(this)) {
                    return;
                }
                try {
                    if (CrashHandler.isDisabled(this)) {
                        return;
                    }
                    NullChecks.checkNotNull(message, "message");
                    final ResultConnection resultConnection = (ResultConnection)handler;
                    // A reply with any other what value is ignored and leaves the service bound.
                    if (message.what != resultConnection.expectedWhat) {
                        return;
                    }
                    final Bundle data = message.getData();
                    // A reply bundle that carries an error type string is reported as null instead
                    // of being passed on.
                    if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                        resultConnection.onResult(null);
                    }
                    else {
                        resultConnection.onResult(data);
                    }
                    // Unbinding throws IllegalArgumentException when the service is no longer
                    // bound. That exception is swallowed, so the reply still counts as handled.
                    try {
                        resultConnection.context.unbindService(resultConnection);
                    }
                    catch (IllegalArgumentException ex) {}
                }
                catch (Throwable exception) {
                    // Any failure is reported to CrashHandler, and a failure while reporting is
                    // reported once more.
                    try {
                        CrashHandler.report(this, exception);
                    }
                    catch (Throwable reportFailure) {
                        CrashHandler.report(this, reportFailure);
                    }
                }
                break;
        }
    }
}
