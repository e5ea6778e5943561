/*
 * Groups static one-line wrappers around Android platform calls: building a grapheme-cluster
 * segment finder from text and paint, casting to SegmentFinder, overriding an activity's
 * transition animations, and forcing a ClassValue lookup.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.Activity;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class j {
    public static GraphemeClusterSegmentFinder l(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }

    public static SegmentFinder m(Object finder) {
        // A non-null argument that is not a SegmentFinder throws ClassCastException.
        return (SegmentFinder) finder;
    }

    // Intentionally empty.
    public static void t() {
    }

    public static void u(Activity activity, int enterAnim, int exitAnim) {
        activity.overrideActivityTransition(1, enterAnim, exitAnim);
    }

    public static void w(ClassValue classValue, Class type) {
        // The returned value is discarded; get computes and caches the value for type on its first
        // call.
        classValue.get(type);
    }
}
