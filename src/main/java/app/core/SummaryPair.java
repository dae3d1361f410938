/*
 * An immutable parcelable holding five strings and two UsageStats. Its fields are written through
 * ParcelWriter under ids 1 to 7, between a begin-header call and a finish-header call.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.creators.IndexedParcelCreator;
import app.safeparcel.ParcelableModel;
import app.writer.ParcelWriter;

public final class SummaryPair extends ParcelableModel {
   public static final Parcelable.Creator<SummaryPair> CREATOR = new IndexedParcelCreator(18);
   public final String title;
   public final String subtitle;
   public final String imageUrl;
   public final String linkUrl;
   public final String footer;
   public final UsageStats today;
   public final UsageStats week;

   public SummaryPair(String title, String subtitle, String image_url, String link_url, String footer, UsageStats today, UsageStats week) {
      this.title = title;
      this.subtitle = subtitle;
      imageUrl = image_url;
      linkUrl = link_url;
      this.footer = footer;
      this.today = today;
      this.week = week;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Every field write must fall between beginObjectHeader and finishObjectHeader, which takes
      // the header value returned here.
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 1, title);
      ParcelWriter.writeString(parcel, 2, subtitle);
      ParcelWriter.writeString(parcel, 3, imageUrl);
      ParcelWriter.writeString(parcel, 4, linkUrl);
      ParcelWriter.writeString(parcel, 5, footer);
      // The two nested UsageStats are written as parcelables, with the caller's flags passed
      // through unchanged.
      ParcelWriter.writeParcelable(parcel, 6, today, flags);
      ParcelWriter.writeParcelable(parcel, 7, week, flags);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
