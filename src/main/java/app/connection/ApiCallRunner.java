/*
 * Adapts a TaskApiCall to the QueuedCall contract so the connection layer can run it, fail it or
 * track it. runOn executes the call against the connection's RemoteClient and turns remote and
 * runtime errors into failed Status results. reportStatus and reportException deliver failures
 * from outside a run. trackCall registers the call in a shared map and attaches a status listener,
 * so the holder can follow its completion.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import app.calls.TaskApiCall;
import app.signin2.RemoteClient;
import app.ui.message.MultiRoleHolder;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ApiCallRunner extends QueuedCall {
    /**
     * The wrapped call. Every success and failure path in this class ends at it.
     */
    public final BaseApiCall callback;

    public ApiCallRunner(TaskApiCall call) {
        super(1);
        this.callback = call;
    }

    @Override // app.connection.QueuedCall
    public final void reportStatus(Status status) {
        // A failure report that cannot be delivered must not escape to the caller. An
        // IllegalStateException from setFailedResult is logged and dropped instead.
        try {
            this.callback.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override // app.connection.QueuedCall
    public final void reportException(RuntimeException runtimeException) {
        Object ignored = Status.J;
        String simpleName = runtimeException.getClass().getSimpleName();
        String localizedMessage = runtimeException.getLocalizedMessage();
        // The capacity is the exact length of "SimpleName: message". String.valueOf lets a null
        // message count as four characters and append as "null".
        StringBuilder sb = new StringBuilder(String.valueOf(simpleName).length() + 2 + String.valueOf(localizedMessage).length());
        sb.append(simpleName);
        sb.append(": ");
        sb.append(localizedMessage);
        // The exception's class name and message become a Status with code 10. For example,
        // IllegalArgumentException("bad") gives "IllegalArgumentException: bad".
        Status status = new Status(10, sb.toString(), null, null);
        try {
            this.callback.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override // app.connection.QueuedCall
    public final void runOn(ClientConnection connection) throws DeadObjectException {
        try {
            BaseApiCall call = this.callback;
            RemoteClient client = connection.client;
            call.getClass();
            try {
                // DeadObjectException is a subclass of RemoteException, so it must be caught first
                // to be treated apart from the general case.
                call.run(client);
            } catch (DeadObjectException e) {
                call.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                // After failing the call, the dead-binder exception is rethrown so the caller
                // learns that the connection itself is gone.
                throw e;
            } catch (RemoteException e2) {
                // Other remote errors only fail this call with code 8, and the connection is kept.
                call.setFailedResult(new Status(8, e2.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            // Runtime errors from the call, or from a null call or connection, are turned into a
            // code 10 failure rather than propagated.
            reportException(e3);
        }
    }

    @Override // app.connection.QueuedCall
    public final void trackCall(MultiRoleHolder multiRoleHolder, boolean z) {
        // The holder's primary field must be a Map. The call is keyed to the given flag so the
        // holder can find it later.
        Map map = (Map) multiRoleHolder.primary;
        Boolean boolValueOf = Boolean.valueOf(z);
        BaseApiCall call = this.callback;
        map.put(call, boolValueOf);
        // The listener gets both the holder and the call, so it can act on that entry when the
        // call's status arrives.
        call.addStatusListener(new CallStatusListener(multiRoleHolder, call));
    }
}
