/*
 * Holds a count and three strings as BarcodeContent, with a CoreParcelCreator as its creator.
 * writeToParcel opens a header, writes count as field 2 and label, text and extra as fields 3 to
 * 5, then closes the header at the returned start.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import app.parcelable.BarcodeContent;

public final class LabeledParcel extends BarcodeContent {

    public static final Parcelable.Creator<LabeledParcel> CREATOR = new CoreParcelCreator(4);

    public final int count;
    public final String label;
    public final String text;
    public final String extra;

    /**
     * The constructor takes the three strings first and the count last, unlike the written field
     * order.
     */
    public LabeledParcel(String str, String str2, String str3, int i) {
        super();
        this.count = i;
        this.label = str;
        this.text = str2;
        this.extra = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.count);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeString(parcel, 4, this.text);
        ParcelWriter.writeString(parcel, 5, this.extra);
        ParcelWriter.finishHeader(parcel, start);
    }
}
