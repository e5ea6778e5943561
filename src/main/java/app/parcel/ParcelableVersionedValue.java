/*
 * Holds an immutable name, value and two version integers, and writes them to a Parcel as fields 2
 * to 5.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2;

public final class ParcelableVersionedValue extends z5.AbstractParcelable {
  public static final Parcelable.Creator<ParcelableVersionedValue>
      CREATOR = new r6.ParcelableCreator(8);

  public final String name;

  public final String value;

  public final int versionMajor;

  public final int versionMinor;

  /**
   * The arguments map in order: str to name, str2 to value, i to versionMajor and i2 to
   * versionMinor.
   */
  public ParcelableVersionedValue(
      String str,
      String str2,
      int i,
      int i2) {
    this.name = str;
    this.value = str2;
    this.versionMajor = i;
    this.versionMinor = i2;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int j = f0_2.j(parcel, 20293);
    f0_2.f(parcel, 2, name);
    f0_2.f(parcel, 3, value);
    int i2 = versionMajor;
    // Each int is written right after the call giving its field number and size 4; major is field
    // 4 and minor is field 5.
    f0_2.l(parcel, 4, 4);
    parcel.writeInt(i2);
    int i3 = versionMinor;
    f0_2.l(parcel, 5, 4);
    parcel.writeInt(i3);
    f0_2.k(parcel, j);
  }
}
