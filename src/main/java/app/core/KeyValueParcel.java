/*
 * Holds a key string and a value string as BarcodeContent and writes them to a Parcel as fields 2
 * and 3. The fields sit between a header opened by beginHeader and closed by finishHeader at the
 * returned start position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.creators.ParcelCreator;
import app.parcel.ParcelWriter;
import app.parcelable.BarcodeContent;

public final class KeyValueParcel extends BarcodeContent {
    public static final Parcelable.Creator<KeyValueParcel> CREATOR = new ParcelCreator(9);

    public final String key;

    public final String value;

    public KeyValueParcel(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.key);
        ParcelWriter.writeString(parcel, 3, this.value);
        ParcelWriter.finishHeader(parcel, start);
    }
}
