/*
 * Holds a flag and a code that can be written to a Parcel.
 */
package app.paper.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2;

import parcelable.BaseParcelable;

public final class PresenceResult extends BaseParcelable {
    public static final Parcelable.Creator<PresenceResult> CREATOR = new androidx.activity.result.a(9);
    public final boolean flag;
    public final int code;

    public PresenceResult(boolean flag, int code) {
        this.flag = flag;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value f0_2.j returns goes to f0_2.k after both fields, so every write stays between
        // them; the flag goes out first as int 1 or 0, then code.
        int start = f0_2.j(parcel, 20293);
        f0_2.l(parcel, 1, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        f0_2.l(parcel, 2, 4);
        parcel.writeInt(this.code);
        f0_2.k(parcel, start);
    }
}
