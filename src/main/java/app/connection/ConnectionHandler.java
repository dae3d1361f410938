/*
 * Runs the sign-in client's connection for a caller that supplies a Handler and ClientSettings.
 * When the sign-in client connects, it starts sign-in with this object as the callback. The
 * sign-in result is posted to the handler rather than handled on the calling thread. A suspension
 * disconnects the sign-in client, and a connection failure is passed to failureHandler.
 * signInClient and failureHandler are assigned from outside and must be set before these callbacks
 * fire.
 */
package app.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.api.ConnectionCallbacks;
import app.api.OnConnectionFailedListener;
import app.common.ConnectionResult;
import app.keys.ClientKey;
import app.os.ApiHandler;
import app.signin.SignInClient;
import app.signin.SignInConstants;
import app.signin.callback.SignInCallbacks;
import app.signin.callback.SignInResponse;
import app.signin2.ClientSettings;

import java.util.Set;

public final class ConnectionHandler extends SignInCallbacks implements ConnectionCallbacks, OnConnectionFailedListener {
    public static final ClientKey defaultApi = SignInConstants.SIGN_IN_CLIENT_KEY;
    public final ClientKey api;
    public final Context context;
    public FailureListener failureHandler;
    public final ClientSettings clientSettings;
    public final Handler handler;
    public SignInClient signInClient;
    /**
     * Taken from the client settings when the object is built, so a later change to the settings
     * does not replace this set.
     */
    public final Set scopes;

    public ConnectionHandler(Context context, ApiHandler handler, ClientSettings clientSettings) {
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.scopes;
        this.api = defaultApi;
    }

    @Override
    public final void onSignInResult(SignInResponse result) {
        androidx.appcompat.widget.j_2 task = new androidx.appcompat.widget.j_2(this, 27, result);
        // Posting moves the work onto the handler's thread, so the binder thread that delivers the
        // result returns right away.
        handler.post(task);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        signInClient.disconnect();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        failureHandler.onSignInFailed(result);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        signInClient.signIn(this);
    }
}
