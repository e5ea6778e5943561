/*
 * Defers a computation over a State as a Function0. Kind 0 passes the State to the
 * rememberAnimatedMagnifierPosition helper class, and any other kind passes it to
 * SelectionMagnifierKt, returning the result unchanged.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class t_2 implements Function0 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * The only captured value; both branches pass it alone.
     */
    public final State b;

    public t_2(State state, int kind) {
        this.a = kind;
        this.b = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1$1.a(this.b);
            default:
                return SelectionMagnifierKt.c(this.b);
        }
    }
}
