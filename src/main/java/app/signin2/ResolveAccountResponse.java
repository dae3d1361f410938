/*
 * Parcelable reply to an account resolution that carries a version code, an optional account
 * accessor binder, a ConnectionOutcome and two boolean flags. Equality looks only at the outcome
 * and at the accessors the two binders resolve to, so versionCode and the flags never affect it.
 * writeToParcel writes the five fields under numbers 1 to 5 inside one header section.
 */
package app.signin2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import checks.Equality;

import connection.ConnectionOutcome;

import shared.ParcelCreator;

import writer.ParcelWriter;

import safeparcel.BarcodeContent;

public final class ResolveAccountResponse extends BarcodeContent {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ParcelCreator(23);
    /**
     * May be null; equals then treats the accessor as null instead of resolving one.
     */
    public final IBinder accountAccessorBinder;
    public final ConnectionOutcome connectionResult;
    public final boolean fromServiceAccount;
    public final boolean saveDefaultAccount;
    public final int versionCode;

    public ResolveAccountResponse(int versionCode, IBinder accountAccessorBinder, ConnectionOutcome connectionResult, boolean saveDefaultAccount, boolean fromServiceAccount) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromServiceAccount = fromServiceAccount;
    }

    @Override
    public final boolean equals(Object obj) {
        AccountAccessor accessor;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse other = (ResolveAccountResponse) obj;
        // The outcomes are compared first, and a mismatch ends the check before any binder is
        // resolved.
        if (!this.connectionResult.equals(other.connectionResult)) {
            return false;
        }
        IBinder accountAccessorBinder = this.accountAccessorBinder;
        if (accountAccessorBinder == null) {
            accessor = null;
        } else {
            int flags = AccountAccessorStub.defaultFlags;
            // queryLocalInterface returns the in-process object when the binder lives in this
            // process. If that object implements AccountAccessor it is used as it is; otherwise a
            // new AccountAccessorProxy wraps the binder.
            IInterface localInterface = accountAccessorBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface instanceof AccountAccessor) {
                accessor = (AccountAccessor) localInterface;
            } else {
                accessor = new AccountAccessorProxy(accountAccessorBinder);
            }
        }
        IBinder accountAccessorBinder2 = other.accountAccessorBinder;
        // The other binder is resolved the same way as this object's binder, and a null binder
        // leaves the accessor null.
        AccountAccessor otherAccessor = null;
        if (accountAccessorBinder2 != null) {
            int otherFlags = AccountAccessorStub.defaultFlags;
            IInterface localInterface2 = accountAccessorBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface2 instanceof AccountAccessor) {
                otherAccessor = (AccountAccessor) localInterface2;
            } else {
                otherAccessor = new AccountAccessorProxy(accountAccessorBinder2);
            }
        }
        // A binder with no local AccountAccessor gets a fresh proxy on each call, so for such
        // binders the result rests on how Equality.areEqual compares the two proxy objects.
        if (Equality.areEqual(accessor, otherAccessor)) {
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The binder is written as field 2, and the outcome as a nested parcelable in field 3.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessorBinder);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, flags);
        ParcelWriter.writeBoolean(parcel, 4, this.saveDefaultAccount);
        ParcelWriter.writeBoolean(parcel, 5, this.fromServiceAccount);
        ParcelWriter.finishHeader(parcel, header);
    }
}
