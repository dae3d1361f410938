/*
 * Handles connection callbacks from the sign-in client during a ConnectingState's connect
 * sequence. On connect it starts sign-in through a WeakResultCallback, so the pending sign-in does
 * not keep the state alive. On failure it takes the state's lock and either skips sign-in and
 * advances, or hands the failure to the state.
 */
package app.connection;

import android.os.Bundle;

import app.api.ConnectionCallbacks;
import app.api.OnConnectionFailedListener;
import app.common.ConnectionResult;
import app.signin.SignInClient;
import app.tasks2.CollectionUtils;

import java.util.concurrent.locks.Lock;

public final class ConnectionListener implements ConnectionCallbacks, OnConnectionFailedListener {
    public final ConnectingState client;

    public ConnectionListener(ConnectingState client) {
        this.client = client;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ConnectingState client = this.client;
        // Sign-in needs both client settings and a sign-in client. If either is missing, the check
        // fails before signIn is called.
        CollectionUtils.checkNotNull(client.clientSettings);
        SignInClient signInClient = client.signInClient;
        CollectionUtils.checkNotNull(signInClient);
        ((SignInClient) signInClient).signIn(new WeakResultCallback(client));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ConnectingState client = this.client;
        // lock and lock2 refer to the same Lock. The state is changed only while that lock is
        // held, and finally releases it even if handleFailure throws.
        Lock lock = client.lock;
        Lock lock2 = client.lock;
        lock.lock();
        try {
            boolean skip = false;
            // A failure is skipped only when sign-in is optional and the result offers no
            // resolution. A resolvable failure is always reported, even for optional sign-in.
            if (client.signInOptional && !result.hasResolution()) {
                skip = true;
            }
            if (skip) {
                client.skipSignIn();
                client.advance();
            } else {
                client.handleFailure(result);
            }
        } finally {
            lock2.unlock();
        }
    }
}
