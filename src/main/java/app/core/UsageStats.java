/*
 * An immutable parcelable record of six int counters, an enabled flag and a label, written through
 * ParcelWriter under ids 1 to 8. CREATOR is an IndexedParcelCreator built with 17.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.creators.IndexedParcelCreator;
import app.safeparcel.ParcelableModel;
import app.writer.ParcelWriter;

public final class UsageStats extends ParcelableModel {
   public static final Parcelable.Creator<UsageStats> CREATOR = new IndexedParcelCreator(17);
   public final int dailyLimit;
   public final int weeklyLimit;
   public final int blockedCount;
   public final int allowedCount;
   public final int streakDays;
   public final int points;
   public final boolean enabled;
   public final String label;

   public UsageStats(int daily_limit, int weekly_limit, int blocked_count, int allowed_count, int streak_days, int points, boolean enabled, String label) {
      dailyLimit = daily_limit;
      weeklyLimit = weekly_limit;
      blockedCount = blocked_count;
      allowedCount = allowed_count;
      streakDays = streak_days;
      this.points = points;
      this.enabled = enabled;
      this.label = label;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Every field write must fall between beginObjectHeader and finishObjectHeader, which takes
      // the header value returned here.
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeInt(parcel, 1, dailyLimit);
      ParcelWriter.writeInt(parcel, 2, weeklyLimit);
      ParcelWriter.writeInt(parcel, 3, blockedCount);
      ParcelWriter.writeInt(parcel, 4, allowedCount);
      ParcelWriter.writeInt(parcel, 5, streakDays);
      ParcelWriter.writeInt(parcel, 6, points);
      // Ids follow declaration order: the six ints take 1-6, enabled takes 7 and label takes 8, so
      // a new field needs an id not already used.
      ParcelWriter.writeBoolean(parcel, 7, enabled);
      ParcelWriter.writeString(parcel, 8, label);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
