/*
 * Static helpers that wrap platform ColorSpace and View calls. Several return the ordinal of a
 * named ColorSpace, two read the minimum and maximum of component 0 of an RGB space, and one sets
 * a view's focusable mode.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.view.View;

public abstract class e_2 {
    public static int B() {
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    public static float b(ColorSpace.Rgb _this) {
        return _this.getMinValue(0);
    }

    public static int c() {
        return ColorSpace.Named.ACESCG.ordinal();
    }

    /**
     * The int overload of setFocusable is used, so the argument is a focusable mode rather than a
     * boolean.
     */
    public static void l(int focusable, View view) {
        view.setFocusable(focusable);
    }

    public static float q(ColorSpace.Rgb _this) {
        return _this.getMaxValue(0);
    }

    public static int r() {
        return ColorSpace.Named.BT2020.ordinal();
    }

    public static int v() {
        return ColorSpace.Named.ADOBE_RGB.ordinal();
    }

    public static int y() {
        return ColorSpace.Named.BT709.ordinal();
    }
}
