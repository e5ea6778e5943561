/*
 * Holds a count and an active flag that can be written to a Parcel.
 */
package app.paper.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2;

import parcelable.BaseParcelable;

public final class CountResult extends BaseParcelable {
    public static final Parcelable.Creator<CountResult> CREATOR = new androidx.activity.result.a(11);
    public final int count;
    public final boolean active;

    public CountResult(int count, boolean active) {
        this.count = count;
        this.active = active;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value f0_2.j returns is handed to f0_2.k after both fields, so every write stays
        // between them; active goes out as int 1 or 0.
        int start = f0_2.j(parcel, 20293);
        f0_2.l(parcel, 1, 4);
        parcel.writeInt(this.count);
        f0_2.l(parcel, 2, 4);
        parcel.writeInt(this.active ? 1 : 0);
        f0_2.k(parcel, start);
    }
}
