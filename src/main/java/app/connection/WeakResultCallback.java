/*
 * Receives a sign-in result and posts a kind 1 ResultTask to the ConnectingState's manager. The
 * state is held only through a weak reference, so the callback does not keep the state alive. If
 * the state has been collected, the result is dropped.
 */
package app.connection;

import java.lang.ref.WeakReference;

import app.signin.callback.SignInCallbacks;
import app.signin.callback.SignInResponse;

public final class WeakResultCallback extends SignInCallbacks {
    public final WeakReference clientRef;

    public WeakResultCallback(ConnectingState connectionMessage) {
        this.clientRef = new WeakReference(connectionMessage);
    }

    @Override // app.signin.callback.SignInCallbacks
    public final void onSignInResult(SignInResponse result) {
        ConnectingState client = (ConnectingState) this.clientRef.get();
        if (client == null) {
            return;
        }
        ResultTask task = new ResultTask(client, client, result);
        // The result is handled on the manager's queue, not on the thread that delivered the
        // callback.
        client.manager.post(task);
    }
}
