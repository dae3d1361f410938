/*
 * Binder interface that exposes an account accessor as an IObjectWrapper and reports an integer
 * version.
 */
package app.signin2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AccountAccessorService extends IInterface {
    IObjectWrapper getAccountAccessor();

    int getVersion();
}
