/*
 * Replays a captured composable call when given a composer and a changed-flags integer. The
 * constructor chooses between a tooltip popup in BasicTooltipKt (mode 0) and SwipeToDismissBoxKt.e
 * (mode 1). Both modes pass the incoming changed value through unchanged and return the callee's
 * result rather than Unit. Fields h, i, j and k are typed loosely because each mode stores
 * different kinds of values in them, so invoke casts them back according to a.
 */
package androidx.compose.foundation;

import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class n_2 implements Function2 {
    public final int a;
    /**
     * Holds the position provider in mode 0 and the swipe state in mode 1.
     */
    public final Object h;
    public final Function i;
    public final Modifier b;
    public final boolean c;
    public final boolean d;
    public final boolean e;
    /**
     * Cast to Function2 in mode 0 but to Function1 in mode 1.
     */
    public final Function j;
    /**
     * Holds the tooltip state in mode 0, passed third, and the extra Function3 content in mode 1,
     * passed after j.
     */
    public final Object k;
    public final int f;
    public final int g;

    public n_2(PopupPositionProvider positionProvider, Function2 content, BasicTooltipState state, Modifier modifier, boolean visible, boolean focusable, boolean dismissEnabled, Function2 onDismiss, int flags, int extraFlags) {
        this.a = 0;
        this.h = positionProvider;
        this.i = content;
        this.k = state;
        this.b = modifier;
        this.c = visible;
        this.d = focusable;
        this.e = dismissEnabled;
        this.j = onDismiss;
        this.f = flags;
        this.g = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.a) {
            case 0:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.h;
                Function2 content = (Function2) this.i;
                BasicTooltipState basicTooltipState = (BasicTooltipState) this.k;
                int intValue = ((Integer) changedArg).intValue();
                // The argument order differs from the field layout: k goes before the modifier and
                // the three booleans, j goes after them, and the two stored ints come last.
                return BasicTooltipKt.k(popupPositionProvider, content, basicTooltipState, this.b, this.c, this.d, this.e, (Function2) this.j, this.f, this.g, composer, intValue);
            default:
                SwipeToDismissBoxState swipeToDismissBoxState = (SwipeToDismissBoxState) this.h;
                Function3 boxContent = (Function3) this.i;
                Function1 callback = (Function1) this.j;
                Function3 extraContent = (Function3) this.k;
                int changed = ((Integer) changedArg).intValue();
                // Here the modifier and the three booleans sit between boxContent and the
                // callback, matching the constructor's own parameter order.
                return SwipeToDismissBoxKt.e(swipeToDismissBoxState, boxContent, this.b, this.c, this.d, this.e, callback, extraContent, this.f, this.g, composer, changed);
        }
    }

    public n_2(SwipeToDismissBoxState swipeToDismissBoxState, Function3 boxContent, Modifier modifier, boolean visible, boolean focusable, boolean dismissEnabled, Function1 callback, Function3 extraContent, int flags, int extraFlags) {
        this.a = 1;
        this.h = swipeToDismissBoxState;
        this.i = boxContent;
        this.b = modifier;
        this.c = visible;
        this.d = focusable;
        this.e = dismissEnabled;
        this.j = callback;
        this.k = extraContent;
        this.f = flags;
        this.g = extraFlags;
    }
}
