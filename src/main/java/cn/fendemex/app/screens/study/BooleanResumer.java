/*
 * Adapts a (Boolean, String) callback to a suspended coroutine by resuming it with the Boolean.
 */
package cn.fendemex.app.screens.study;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanResumer implements Function2<Boolean, String, Unit> {
    public final kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation;

    public BooleanResumer(kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation) {
        this.continuation = continuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Boolean obj, String obj2) {
        Boolean value = obj;
        // Both arguments are null-checked, so a null one throws NullPointerException, but the
        // String is not used afterwards.
        value.getClass();
        obj2.getClass();
        kotlinx.coroutines.CancellableContinuation<? super Boolean> continuation = this.continuation;
        // The isActive check skips continuations that are already resumed or cancelled, which
        // avoids a second resume when the callback fires more than once.
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
        return Unit.INSTANCE;
    }
}
