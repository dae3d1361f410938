/*
 * Single-method listener that receives a ConnectionResult.
 */
package app.signin2;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionResultListener {
    void onResult(ConnectionResult result);
}
