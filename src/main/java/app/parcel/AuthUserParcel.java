/*
 * Holds a signed-in user's tokens, profile fields and sign-in method as public mutable fields, and
 * writes them to a Parcel under numbered fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2;

public final class AuthUserParcel extends z5.AbstractParcelable {
  public static final Parcelable.Creator<AuthUserParcel> CREATOR = new r6.ParcelableCreator(12);

  public String idToken;

  public String displayName;

  public String email;

  public String photoUrl;

  public String providerId;

  public String localId;

  public String refreshToken;

  public String tenantId;

  public String accessToken;

  public boolean anonymous;

  public String signInMethod;

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Each field goes out under its own number, from 2 to 12, with j closing the section at the
    // end; renumbering or reordering changes the written layout.
    int j = f0_2.j(parcel, 20293);
    f0_2.f(parcel, 2, idToken);
    f0_2.f(parcel, 3, displayName);
    f0_2.f(parcel, 4, email);
    f0_2.f(parcel, 5, photoUrl);
    f0_2.f(parcel, 6, providerId);
    f0_2.f(parcel, 7, localId);
    f0_2.f(parcel, 8, refreshToken);
    f0_2.f(parcel, 9, tenantId);
    f0_2.f(parcel, 10, accessToken);
    // The boolean is written as int 1 or 0 after the call with field 11 and size 4.
    boolean bool = anonymous;
    f0_2.l(parcel, 11, 4);
    parcel.writeInt(bool ? 1 : 0);
    f0_2.f(parcel, 12, signInMethod);
    f0_2.k(parcel, j);
  }
}
