/*
 * Parcelable result receiver whose identity crosses processes as a binder. Writing it lazily
 * creates a BinderStub that routes incoming transactions back to this object's onResult; reading
 * it resolves the binder to the local RemoteCallback when it is in the same process, or to a
 * BinderProxy wrapper otherwise.
 */
package binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultParcel implements Parcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new android.support.v4.media.a_2(9);
    public RemoteCallback remoteCallback;

    public ResultParcel(Parcel parcel) {
        IBinder iBinder = parcel.readStrongBinder();
        int defaultCode = BinderStub.DEFAULT_CODE;
        IInterface iInterface;
        if (iBinder == null) {
            iInterface = null;
        } else {
            // Yields the stub itself only when the binder lives in this process and was registered
            // under this descriptor.
            iInterface = iBinder.queryLocalInterface(RemoteCallback.DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof RemoteCallback)) {
                iInterface = new BinderProxy(iBinder);
            }
        }
        this.remoteCallback = (RemoteCallback) iInterface;
    }

    /**
     * Empty in this class; a subclass supplies what BinderStub and kind 0 tasks invoke.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Synchronized so concurrent writes share one stub instead of creating two; an instance
        // read from a parcel reuses its resolved callback.
        synchronized (this) {
            if (this.remoteCallback == null) {
                this.remoteCallback = new BinderStub(this);
            }
            parcel.writeStrongBinder(this.remoteCallback.asBinder());
        }
    }
}
