/*
 * Wraps a PendingIntent so it can be written to a Parcel.
 */
package app.paper.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.f0_2;

import parcelable.BaseParcelable;

public final class PendingIntentResult extends BaseParcelable {
    public static final Parcelable.Creator<PendingIntentResult> CREATOR = new androidx.activity.result.a(10);
    public final PendingIntent pendingIntent;

    public PendingIntentResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from f0_2.j is handed to f0_2.k after the intent, so the one write stays
        // between them; the caller's flags go on to f0_2.e.
        int start = f0_2.j(parcel, 20293);
        f0_2.e(parcel, 1, pendingIntent, flags);
        f0_2.k(parcel, start);
    }
}
