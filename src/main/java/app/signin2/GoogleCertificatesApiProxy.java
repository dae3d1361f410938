/*
 * Client-side binder proxy for the IGoogleCertificatesApi descriptor. isGoogleCertificate sends
 * the request built by obtainRequest as transaction 7. It returns true when the reply's int is
 * nonzero and recycles the reply before returning.
 */
package app.signin2;

import android.os.IBinder;
import android.os.Parcel;

import binder.BinderProxy;

import parcelutil.ParcelSupport;

public final class GoogleCertificatesApiProxy extends BinderProxy implements CertificatesApi {
    public GoogleCertificatesApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi", 2);
    }

    public final boolean isGoogleCertificate() {
        Parcel reply = transactAndRead(obtainRequest(), 7);
        int flag = ParcelSupport.flag;
        boolean z10 = reply.readInt() != 0;
        reply.recycle();
        return z10;
    }
}
