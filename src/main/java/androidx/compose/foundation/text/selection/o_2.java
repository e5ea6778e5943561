/*
 * Binds one SelectionManager into a no-argument Function0 that serves ten callbacks. invoke()
 * passes the manager to a target chosen by kind: SelectionContainerKt for 0 and 1,
 * SelectionManager's static methods for 2 to 4, SelectionManagerKt for 5 and 6, and
 * SelectionManager_androidKt for 7, 8 and every other value. The target's result is returned.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

public final class o_2 implements Function0 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * The sole argument passed in every branch.
     */
    public final SelectionManager b;

    public o_2(SelectionManager manager, int kind) {
        this.a = kind;
        this.b = manager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return SelectionContainerKt.h(this.b);
            case 1:
                return SelectionContainerKt.c(this.b);
            case 2:
                return SelectionManager.l(this.b);
            case 3:
                return SelectionManager.i(this.b);
            case 4:
                return SelectionManager.a(this.b);
            case 5:
                return SelectionManagerKt.c(this.b);
            case 6:
                return SelectionManagerKt.a(this.b);
            case 7:
                return SelectionManager_androidKt.i(this.b);
            case 8:
                return SelectionManager_androidKt.g(this.b);
            // Covers kind 9 and any value outside 0 to 8, including negative ones.
            default:
                return SelectionManager_androidKt.a(this.b);
        }
    }
}
