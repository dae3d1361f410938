/*
 * Holds two strings and a number as BarcodeContent, with ParcelCreator(10) as its creator.
 * writeToParcel writes text, extra and number as fields 2, 3 and 4, inside a header opened and
 * closed through ParcelWriter.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.creators.ParcelCreator;
import app.parcel.ParcelWriter;
import app.parcelable.BarcodeContent;

public final class TimedParcel extends BarcodeContent {
    public static final Parcelable.Creator<TimedParcel> CREATOR = new ParcelCreator(10);

    public final String text;

    public final String extra;

    public final int number;

    /**
     * The constructor takes the number between the two strings, unlike the written field order.
     */
    public TimedParcel(String str, int i, String str2) {
        this.text = str;
        this.extra = str2;
        this.number = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.text);
        ParcelWriter.writeString(parcel, 3, this.extra);
        ParcelWriter.writeInt(parcel, 4, this.number);
        ParcelWriter.finishHeader(parcel, start);
    }
}
