/*
 * Wraps a remote IBinder as a RemoteCallback whose asBinder returns that same binder unchanged.
 */
package binder;

import android.os.IBinder;

public final class BinderProxy implements RemoteCallback {
    public final IBinder remote;

    public BinderProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
