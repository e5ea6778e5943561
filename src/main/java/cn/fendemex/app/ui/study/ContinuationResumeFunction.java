/*
 * Turns callback results into resumes of a stored continuation, and kind chooses the value. Kinds
 * 0 to 4 act only while the continuation is active, so a callback that arrives after that is
 * dropped; kind 5 and every higher kind resume without that check. Kinds 0 and 5 pass the argument
 * on. Kinds 1 to 3 and the Throwable branch replace it with a fixed null, false or Unit, and kind
 * 4 hands false to e instead of calling resumeWith.
 */
package cn.fendemex.app.ui.study;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContinuationResumeFunction implements Function1 {
    /**
     * Selects the branch in invoke; any value above 5 takes the Throwable branch.
     */
    public final int kind;
    public final kotlinx.coroutines.k_2 continuation;

    public ContinuationResumeFunction(kotlinx.coroutines.k_2 continuation, int i) {
        this.kind = i;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        kotlinx.coroutines.k_2 continuation = this.continuation;
        switch (kind) {
            case 0: {
                // The Long argument is unboxed and becomes the successful result, so an argument
                // of 42 resumes the continuation with 42.
                long it = ((Number) obj).longValue();
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.constructor_impl(it));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The string is not used, so the waiting code only learns that the callback fired,
                // through a null result.
                String it = (String) obj;
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.constructor_impl(null));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Kinds 2 and 3 behave the same: the error text is dropped and the continuation
                // resumes with false.
                String error = (String) obj;
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.constructor_impl(Boolean.FALSE));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                String error = (String) obj;
                if (continuation.isActive()) {
                    continuation.resumeWith(Result.constructor_impl(Boolean.FALSE));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                String error = (String) obj;
                if (continuation.isActive()) {
                    // Unlike kinds 2 and 3, false goes to e together with
                    // StudyRoomCoroutineErrorHandler.handler rather than through resumeWith.
                    continuation.e(Boolean.FALSE, StudyRoomCoroutineErrorHandler.handler);
                }
                return Unit.INSTANCE;
            }
            case 5:
                // The argument is forwarded unchanged and without an isActive check.
                continuation.resumeWith(Result.constructor_impl(obj));
                return Unit.INSTANCE;
            default: {
                // The Throwable is ignored, and the continuation resumes successfully with Unit,
                // again without an isActive check.
                Throwable cause = (Throwable) obj;
                Unit unit = Unit.INSTANCE;
                continuation.resumeWith(Result.constructor_impl(unit));
                return unit;
            }
        }
    }
}
