/*
 * Callback pair that is told when a connection is made and when it is suspended with a status
 * code.
 */
package app.signin2;

public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int status);
}
