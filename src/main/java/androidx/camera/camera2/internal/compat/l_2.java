/*
 * Static one-line wrappers around newer Android calls: setting the background activity start mode
 * on ActivityOptions, adding visible line bounds to a CursorAnchorInfo builder, and accepting
 * stylus handwriting delegation for a view.
 */
package androidx.camera.camera2.internal.compat;

import android.app.ActivityOptions;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

public abstract class l_2 {

    public static ActivityOptions b(ActivityOptions activityOptions) {
        // Returns the same options object, so the call can be chained.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void m(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void p(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}
