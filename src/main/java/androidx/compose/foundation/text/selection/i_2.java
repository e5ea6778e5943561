/*
 * Captures three objects and a flag as a Function1 over a draw scope, serving two unrelated
 * targets. The first constructor fixes kind 0, which passes a Function0, the flag, an ImageBitmap,
 * a ColorFilter and a ContentDrawScope to AndroidSelectionHandles_androidKt. The second fixes kind
 * 1, which passes an Animatable, a ModalWideNavigationRailState, a RailPredictiveBackState, the
 * flag and a GraphicsLayerScope to WideNavigationRailKt.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class i_2 implements Function1 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * Function0 for kind 0, Animatable for kind 1.
     */
    public final Object c;
    /**
     * ImageBitmap for kind 0, ModalWideNavigationRailState for kind 1.
     */
    public final Object d;
    /**
     * ColorFilter for kind 0, RailPredictiveBackState for kind 1.
     */
    public final Object e;
    public final boolean b;

    public i_2(Function0 function, boolean flag, ImageBitmap imageBitmap, ColorFilter colorFilter) {
        this.a = 0;
        this.c = function;
        this.b = flag;
        this.d = imageBitmap;
        this.e = colorFilter;
    }

    public i_2(Animatable animatable, ModalWideNavigationRailState railState, RailPredictiveBackState predictiveBackState, boolean flag) {
        this.a = 1;
        this.c = animatable;
        this.d = railState;
        this.e = predictiveBackState;
        this.b = flag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        switch (this.a) {
            case 0:
                // The flag sits between the Function0 and the bitmap here, while in kind 1 it
                // comes after all three objects.
                return AndroidSelectionHandles_androidKt.e((Function0) this.c, this.b, (ImageBitmap) this.d, (ColorFilter) this.e, (ContentDrawScope) scope);
            default:
                // Only the two constructors set a, to 0 or 1, so this branch runs only for kind 1
                // and the argument must be a GraphicsLayerScope.
                return WideNavigationRailKt.i((Animatable) this.c, (ModalWideNavigationRailState) this.d, (RailPredictiveBackState) this.e, this.b, (GraphicsLayerScope) scope);
        }
    }
}
