/*
 * Binds one TextDragObserver into a Function1 over a PointerInputChange. Kind 0 passes both to
 * SelectionGesturesKt.b and any other kind passes them to SelectionGesturesKt.d, returning the
 * result.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class r_2 implements Function1 {
    // Selects which function invoke() calls.
    public final int a;
    public final TextDragObserver b;

    public r_2(TextDragObserver observer, int kind) {
        this.a = kind;
        this.b = observer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object change) {
        // The argument must be a PointerInputChange or null; any other type throws
        // ClassCastException before either target runs.
        switch (this.a) {
            case 0:
                return SelectionGesturesKt.b(this.b, (PointerInputChange) change);
            default:
                return SelectionGesturesKt.d(this.b, (PointerInputChange) change);
        }
    }
}
