/*
 * Wraps a click callback: it runs the wrapped action, sets the pressed state to true, and then
 * passes the scope and a block holding that state to k0_2.t. Because the wrapped action runs
 * first, an exception from it leaves the pressed state unchanged and k0_2.t is not reached.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickScaleAction implements Function0 {
    public final kotlinx.coroutines.h0_2 $coroutineScope;
    public final MutableState $pressed$delegate;
    public final Function0 $this_clickScale;

    public ClickScaleAction(Function0 function0, kotlinx.coroutines.h0_2 scope, MutableState mutableState) {
        this.$this_clickScale = function0;
        this.$coroutineScope = scope;
        this.$pressed$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$this_clickScale.invoke();
        Boolean TRUE = Boolean.TRUE;
        MutableState mutableState = this.$pressed$delegate;

        mutableState.setValue(TRUE);

        kotlinx.coroutines.k0_2.t(this.$coroutineScope, null, null, new AppControlsKt$clickScale$1$2$1$1(mutableState, null), 3);
        return Unit.INSTANCE;
    }
}
