/*
 * Routes a connection outcome for its ServiceClient. On success it asks the client for its service
 * with the client's own scopes. Otherwise it passes the outcome to the client's failure listener,
 * or drops it when no listener is set.
 */
package app.signin2;

import connection.ConnectionOutcome;

public final class ConnectionFailureHandler implements ConnectionResultListener {
    public final ServiceClient client;

    public ConnectionFailureHandler(ServiceClient client) {
        this.client = client;
    }

    @Override
    public final void onResult(ConnectionOutcome outcome) {
        if (outcome.isSuccessful()) {
            ServiceClient serviceClient = this.client;
            serviceClient.requestService(null, serviceClient.getScopes());
            return;
        }
        ConnectionFailedListener listener = this.client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(outcome);
        }
    }
}
