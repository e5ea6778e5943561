/*
 * Holds a string key and a Bundle, and writes them to a Parcel as fields 2 and 3.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2;

public final class ParcelableBundleEntry extends z5.AbstractParcelable {
  public static final Parcelable.Creator<ParcelableBundleEntry>
      CREATOR = new r6.ParcelableCreator(11);

  public String key;

  public Bundle extras;

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int j = f0_2.j(parcel, 20293);
    f0_2.f(parcel, 2, key);
    // The Bundle goes through f0_2.a rather than f0_2.f, which this class uses for strings.
    f0_2.a(parcel, 3, extras);
    f0_2.k(parcel, j);
  }
}
