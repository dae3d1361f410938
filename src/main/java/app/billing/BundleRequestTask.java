/*
 * Packs an API version, the app's package name, a type, a token, a null string and a bundle into a
 * parcel from the client's service, passes it to that service's M with 8, and returns the Bundle
 * read from the reply. The constructor only stores its arguments.
 */
package app.billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.t2_2;
import com.google.android.gms.internal.play_billing.v2_2;
import com.google.android.gms.internal.play_billing.x2_2;

import java.util.concurrent.Callable;

/**
 * Sends a request with the given bundle to the billing service and returns the reply bundle.
 */
public final class BundleRequestTask implements Callable
{

    public final BillingClient billingClient;
    public final int apiVersion;
    public final String type;
    public final String token;
    public final Bundle params;

    public BundleRequestTask(BillingClient billingClient, int apiVersion,
                             String type, String token,
                             ResultListener listener, Bundle params)
    {
        this.billingClient = billingClient;
        this.apiVersion = apiVersion;
        this.type = type;
        this.token = token;
        this.params = params;
    }

    @Override
    public final Object call() throws RemoteException
    {
        BillingClient billingClient = this.billingClient;
        int apiVersion = this.apiVersion;
        String type = this.type;
        String token = this.token;
        Bundle params = this.params;
        v2_2 iInAppBillingService = billingClient.service;
        String packageName = billingClient.context.getPackageName();
        t2_2 iapService = (t2_2) iInAppBillingService;
        Parcel parcel = iapService.L();
        // Writes follow a fixed sequence, so reordering or dropping one changes the parcel that is
        // sent.
        parcel.writeInt(apiVersion);
        parcel.writeString(packageName);      // Package name.
        parcel.writeString(type);
        parcel.writeString(token);
        parcel.writeString(null);
        int _flag = x2_2.a;
        // Marks the following bundle as present.
        parcel.writeInt(1);
        // params must be non-null, or this throws NullPointerException after the presence flag is
        // written.
        params.writeToParcel(parcel, 0);
        Parcel returndata = iapService.M(parcel, 8);
        Bundle resultBundle = (Bundle) x2_2.a(returndata, Bundle.CREATOR);
        // Recycled only after the Bundle is read; an exception from M or the read skips this.
        returndata.recycle();
        return resultBundle;
    }

}
