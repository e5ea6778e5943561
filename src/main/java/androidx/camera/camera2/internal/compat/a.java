/*
 * Holds three static helpers: one casts its argument to RemoteAction, one builds the first day of
 * a given year and month, and one returns the UTC zone.
 */
package androidx.camera.camera2.internal.compat;

import android.app.RemoteAction;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

public abstract class a {
    public static void C(Object obj) {
        // Only checks that the object is a RemoteAction.
        RemoteAction action = (RemoteAction) obj;
    }

    public static LocalDate t(int year, int month) {

        // The day is fixed at 1, and LocalDate.of throws DateTimeException for a month outside 1
        // to 12.
        return LocalDate.of(year, month, 1);
    }

    public static ZoneId w() {

        return ZoneOffset.UTC;
    }
}
