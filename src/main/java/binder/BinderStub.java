/*
 * Receives incoming binder transactions for a ResultParcel and turns them into onResult calls on
 * that receiver. The constructor registers this object as the local RemoteCallback for the
 * descriptor, so queryLocalInterface in the same process returns the stub itself instead of a
 * proxy. onResult is called directly on whatever thread delivers the transaction, with no
 * hand-off.
 */
package binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class BinderStub extends Binder implements RemoteCallback {
    public static final int DEFAULT_CODE = 0;
    public final ResultParcel receiver;

    public BinderStub(ResultParcel resultParcel) {
        super();
        this.receiver = resultParcel;
        attachInterface(this, RemoteCallback.DESCRIPTOR);
    }

    @Override // binder.RemoteCallback
    public final IBinder asBinder() {
        return this;
    }

    public final boolean handleTransaction(int transactionCode, Parcel dataIn, Parcel reply, int flags) throws RemoteException {
        String descriptor = RemoteCallback.DESCRIPTOR;
        // Codes 1 through 16777215 must begin with the interface token; enforceInterface throws
        // SecurityException when it is not this descriptor.
        if (transactionCode >= 1 && transactionCode <= 16777215) {
            dataIn.enforceInterface(descriptor);
        }
        // This code only asks for the descriptor and is answered without touching the receiver.
        if (transactionCode == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else if (transactionCode != 1) {
            return super.onTransact(transactionCode, dataIn, reply, flags);
        } else {
            // Code 1 layout: result code int, then a presence flag int; a non-zero flag means a
            // Bundle follows, zero yields a null Bundle.
            int parcelReadInt = dataIn.readInt();
            Parcelable.Creator creator = Bundle.CREATOR;
            Bundle bundle = dataIn.readInt() != 0 ? (Bundle) creator.createFromParcel(dataIn) : null;
            ResultParcel resultParcel = this.receiver;
            resultParcel.onResult(parcelReadInt, bundle);
            return true;
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int transactionCode, Parcel dataIn, Parcel reply, int flags) throws RemoteException {
        return handleTransaction(transactionCode, dataIn, reply, flags);
    }
}
