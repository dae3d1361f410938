/*
 * Binder proxy that asks the IGmsServiceBroker endpoint for a service by sending a callbacks
 * binder and a ServiceRequest as transaction 46.
 */
package app.signin2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import shared.ParcelCreator;

public final class ServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public ServiceBrokerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void getServiceFromBroker(ServiceCallbacks callbacks, ServiceRequest request) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            parcel.writeStrongBinder(callbacks);
            // The 1 before the request is the AIDL marker for a non-null parcelable argument.
            parcel.writeInt(1);
            ParcelCreator.write(request, parcel, 0);
            this.binder.transact(46, parcel, parcel2, 0);
            // readException rethrows any exception the remote side reported. The finally block
            // recycles both parcels whether or not transact or readException throws.
            parcel2.readException();
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }
}
