/*
 * Defers a Density-dependent call as a Function1 holding one Function0. Kind 0 passes both to
 * SelectionManager_androidKt and any other kind passes them to
 * TextFieldSelectionManager_androidKt, returning the result unchanged.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class a0_2 implements Function1 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * Passed first, before the Density argument, in both branches.
     */
    public final Function0 b;

    public a0_2(Function0 function, int kind) {
        this.a = kind;
        this.b = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object density) {
        switch (this.a) {
            case 0:
                return SelectionManager_androidKt.e(this.b, (Density) density);
            default:
                return TextFieldSelectionManager_androidKt.d(this.b, (Density) density);
        }
    }
}
