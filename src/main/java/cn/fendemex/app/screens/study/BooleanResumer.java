package cn.fendemex.app.screens.study;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanResumer implements Function2 {
    public final kotlinx.coroutines.k_2 continuation;

    public BooleanResumer(kotlinx.coroutines.k_2 continuation) {
        this.continuation = continuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Boolean is the resume value; the String is only null-checked and otherwise ignored.
        Boolean value = (Boolean) obj;
        value.getClass();
        ((String) obj2).getClass();
        kotlinx.coroutines.k_2 continuation = this.continuation;
        // Resumes only while the continuation is active, so a cancelled or already-resumed one is
        // not resumed a second time.
        if (continuation.isActive()) {
            continuation.resumeWith(Result.constructor_impl(value));
        }
        return Unit.INSTANCE;
    }
}
