/*
 * Parcelable that pairs an Account and a GoogleSignInAccount with an account type and a version
 * code. Its CREATOR is a ParcelCreator built with 22.
 */
package app.signin2;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import shared.ParcelCreator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import writer.ParcelWriter;

import safeparcel.BarcodeContent;

public final class AccountResponse extends BarcodeContent {
    public static final Parcelable.Creator<AccountResponse> CREATOR = new ParcelCreator(22);
    public final Account account;
    public final int accountType;
    public final GoogleSignInAccount signInAccount;
    public final int versionCode;

    public AccountResponse(int versionCode, Account account, int accountType, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.accountType = accountType;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader needs the position that beginHeader returns to close the section, so every
        // field write must come between the two calls. The fields are written under numbers 1 to
        // 4: versionCode, account, accountType, then signInAccount.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags);
        ParcelWriter.writeInt(parcel, 3, this.accountType);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
