/*
 * Captures a SelectionManager, a SelectionRegistrarImpl and a content Function2 as a Function2
 * over a Composer and a boxed Integer. The two constructors differ only in parameter order and fix
 * kind 0 or 1. Both branches pass the same values in the same order, manager then registrar then
 * content, to one of two SelectionContainerKt functions, followed by the unboxed changed value.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class p_2 implements Function2 {
    // Selects which function invoke() calls.
    public final int a;
    public final SelectionManager d;
    public final SelectionRegistrarImpl b;
    public final Function2 c;

    public p_2(SelectionManager manager, SelectionRegistrarImpl registrar, Function2 content) {
        this.a = 0;
        this.d = manager;
        this.b = registrar;
        this.c = content;
    }

    /**
     * The parameter order differs from the first constructor, but the fields end up the same, so
     * invoke() reads them identically for both kinds.
     */
    public p_2(SelectionRegistrarImpl registrar, Function2 content, SelectionManager manager) {
        this.a = 1;
        this.b = registrar;
        this.c = content;
        this.d = manager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.a) {
            case 0:
                // A null changed argument throws NullPointerException on unboxing.
                return SelectionContainerKt.k(this.d, this.b, this.c, (Composer) composer, ((Integer) changed).intValue());
            default:
                return SelectionContainerKt.d(this.d, this.b, this.c, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
