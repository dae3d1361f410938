package app.signin2;

import connection.ConnectionOutcome;

public interface ConnectionResultListener {
    /**
     * Receives the outcome of a connection attempt, successful or not.
     */
    void onResult(ConnectionOutcome result);
}
