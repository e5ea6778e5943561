/*
 * Carries one object and two boolean flags as a Function1 for three unrelated targets. Kind 0
 * treats the object as an OffsetProvider and the argument as a SemanticsPropertyReceiver. Kind 1
 * treats them as an IntSize and a DraggableAnchorsConfig. Kind 2, which the StringBuilder
 * constructor fixes, passes the flags, the builder and the argument unboxed as a byte to ktor's
 * CodecsKt.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.gestures.DraggableAnchorsConfig;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;

import io.ktor.http.CodecsKt;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * OffsetProvider for kind 0, a boxed IntSize for kind 1, StringBuilder for kind 2.
     */
    public final Object d;
    public final boolean b;
    public final boolean c;

    public b_2(boolean firstFlag, StringBuilder builder, boolean secondFlag) {
        this.a = 2;
        this.b = firstFlag;
        this.d = builder;
        this.c = secondFlag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.a) {
            case 0:
                return AndroidSelectionHandles_androidKt.h((OffsetProvider) this.d, this.b, this.c, (SemanticsPropertyReceiver) argument);
            case 1:
                return SwipeToDismissBoxKt.b((IntSize) this.d, this.b, this.c, (DraggableAnchorsConfig) argument);
            default:
                // Argument order differs from the other branches: the first flag comes before the
                // builder. A null argument throws NullPointerException when unboxed.
                return CodecsKt.d(this.b, (StringBuilder) this.d, this.c, ((Byte) argument).byteValue());
        }
    }

    /**
     * Takes the kind from its caller, so any kind can be built here as long as target has the type
     * that branch casts to.
     */
    public b_2(Object target, boolean firstFlag, boolean secondFlag, int kind) {
        this.a = kind;
        this.d = target;
        this.b = firstFlag;
        this.c = secondFlag;
    }
}
