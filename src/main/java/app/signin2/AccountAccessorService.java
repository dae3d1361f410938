package app.signin2;

import android.os.IInterface;

import dynamic.WrappedObject;

public interface AccountAccessorService extends IInterface {
    /**
     * Returns the accessor wrapped for transfer to the caller.
     */
    WrappedObject getAccountAccessor();

    int getVersion();
}
