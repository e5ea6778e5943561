/*
 * Holds the arguments of one of three composable calls as a Function2 that takes a Composer and a
 * boxed Integer. Both constructors store their arguments in shared generic fields. invoke() casts
 * each field back to the type that the selected target expects, so the field a constructor writes
 * a value into must match the slot that invoke() reads for that kind. The eleven-argument
 * constructor fixes kind 2, the IconButtonKt path. The twelve-argument constructor takes the kind
 * from its caller, and only 0 and 1 reach the two LazyDslKt branches.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class c_2 implements Function2 {
    // Selects which function invoke() calls.
    public final int a;
    public final Modifier b;
    /**
     * Shape for kind 2, LazyListState for kinds 0 and 1.
     */
    public final Object c;
    /**
     * IconToggleButtonColors for kind 2, PaddingValues for kinds 0 and 1.
     */
    public final Object d;
    public final boolean e;
    /**
     * BorderStroke for kind 2; otherwise the arrangement, Arrangement.Vertical for kind 0 and
     * Arrangement.Horizontal for kind 1.
     */
    public final Object k;
    /**
     * MutableInteractionSource for kind 2; otherwise the alignment, Alignment.Horizontal for kind
     * 0 and Alignment.Vertical for kind 1.
     */
    public final Object l;
    /**
     * Content Function2 for kind 2, FlingBehavior for kinds 0 and 1.
     */
    public final Object f;
    public final boolean g;
    public final Function1 h;
    /**
     * Passed through unchanged as the changed int, followed by j as the defaults int, in every
     * branch.
     */
    public final int i;
    public final int j;

    public c_2(boolean firstFlag, Function1 function, Modifier modifier, boolean secondFlag, Shape shape, IconToggleButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource, Function2 content, int changed, int defaults) {
        this.a = 2;
        this.e = firstFlag;
        this.h = function;
        this.b = modifier;
        this.g = secondFlag;
        this.c = shape;
        this.d = colors;
        this.k = border;
        this.l = interactionSource;
        this.f = content;
        this.i = changed;
        this.j = defaults;
    }

    /**
     * Kind 0 must be given an Arrangement.Vertical and an Alignment.Horizontal, and kind 1 the
     * horizontal and vertical counterparts, or the casts in invoke() throw ClassCastException.
     */
    public c_2(Modifier modifier, LazyListState state, PaddingValues paddingValues, boolean firstFlag, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean secondFlag, Function1 content, int changed, int defaults, int kind) {
        this.a = kind;
        this.b = modifier;
        this.c = state;
        this.d = paddingValues;
        this.e = firstFlag;
        this.k = arrangement;
        this.l = alignment;
        this.f = flingBehavior;
        this.g = secondFlag;
        this.h = content;
        this.i = changed;
        this.j = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The Integer argument is unboxed in every branch, so a null value throws
        // NullPointerException before any target runs.
        switch (this.a) {
            case 0:
                return LazyDslKt.e(this.b, (LazyListState) this.c, (PaddingValues) this.d, this.e, (Arrangement.Vertical) this.k, (Alignment.Horizontal) this.l, (FlingBehavior) this.f, this.g, this.h, this.i, this.j, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return LazyDslKt.c(this.b, (LazyListState) this.c, (PaddingValues) this.d, this.e, (Arrangement.Horizontal) this.k, (Alignment.Vertical) this.l, (FlingBehavior) this.f, this.g, this.h, this.i, this.j, (Composer) composer, ((Integer) changed).intValue());
            default:
                // The first flag comes before the function here, matching the order in which the
                // kind 2 constructor takes them.
                return IconButtonKt.l(this.e, this.h, this.b, this.g, (Shape) this.c, (IconToggleButtonColors) this.d, (BorderStroke) this.k, (MutableInteractionSource) this.l, (Function2) this.f, this.i, this.j, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
