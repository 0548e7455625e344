/*
 * Writes and reads parcel fields in the remote side's layout: a nullable parcelable goes behind an
 * int presence flag, and a boolean travels as an int.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel fields as the remote side writes and reads them. */
public final class ParcelUtils {
  private ParcelUtils() {}

  /** A presence flag, 1 or 0, then the value when there is one. */
  public static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      // Flags 0 write the value as a plain argument, not as a return value.
      value.writeToParcel(parcel, 0);
    }
  }

  public static boolean readBoolean(Parcel parcel) {
    // Any non-zero int reads as true, not only 1.
    return parcel.readInt() != 0;
  }
}
