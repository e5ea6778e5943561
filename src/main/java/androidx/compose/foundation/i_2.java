/*
 * Wraps a deferred call on a captured tooltip state and coroutine scope. The constructor overload
 * used fixes which BasicTooltipKt helper invoke runs.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.h0_2;

public final class i_2 implements Function0 {
    /**
     * Dispatch mode: 1 from the (state, scope) constructor, 0 from the (scope, state) one. Only
     * argument order tells the two constructors apart.
     */
    public final int a;
    public final BasicTooltipState b;
    public final h0_2 c;

    public i_2(BasicTooltipState state, h0_2 coroutineScope) {
        this.a = 1;
        this.b = state;
        this.c = coroutineScope;
    }

    @Override
    public final Object invoke() {
        int i = this.a;
        h0_2 coroutineScope = this.c;
        BasicTooltipState basicTooltipState = this.b;
        switch (i) {
            case 0:
                return BasicTooltipKt.b(basicTooltipState, coroutineScope);
            // Any mode other than 0 lands here.
            default:
                return BasicTooltipKt.i(basicTooltipState, coroutineScope);
        }
    }

    public i_2(h0_2 coroutineScope, BasicTooltipState state) {
        this.a = 0;
        this.c = coroutineScope;
        this.b = state;
    }
}
