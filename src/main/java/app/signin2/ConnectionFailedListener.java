/*
 * Single-method listener that is handed the ConnectionResult of a failed connection.
 */
package app.signin2;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
