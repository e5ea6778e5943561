/*
 * Wraps a stored continuation as a no-argument callback that reports true. Kinds 0 and 1 both
 * resume with true through resumeWith. Every other kind passes true to e together with
 * StudyRoomCoroutineErrorHandler.handlerSecondary. Each branch acts only while the continuation
 * reports itself active.
 */
package cn.fendemex.app.ui.study;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContinuationResumeTrueFunction implements Function0 {
    public final int kind;
    public final kotlinx.coroutines.k_2 continuation;

    public ContinuationResumeTrueFunction(kotlinx.coroutines.k_2 continuation, int i) {
        this.kind = i;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlinx.coroutines.k_2 continuation = this.continuation;
        switch (kind) {
            case 0:
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.constructor_impl(Boolean.TRUE));
                }
                return Unit.INSTANCE;
            case 1:
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.constructor_impl(Boolean.TRUE));
                }
                return Unit.INSTANCE;
            default:
                // The isActive guard means a repeated invocation does nothing once the
                // continuation is no longer active.
                if (continuation.isActive()) {
                    continuation.e(Boolean.TRUE, StudyRoomCoroutineErrorHandler.handlerSecondary);
                }
                return Unit.INSTANCE;
        }
    }
}
