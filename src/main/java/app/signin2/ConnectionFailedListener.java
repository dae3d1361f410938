package app.signin2;

import connection.ConnectionOutcome;

public interface ConnectionFailedListener {
    /**
     * Receives the outcome of a failed connection attempt.
     */
    void onConnectionFailed(ConnectionOutcome result);
}
