/*
 * Stateless Function3 that, given a throwable, a CapturedFrame and a coroutine context, releases
 * the frame's buffer. The single shared INSTANCE serves every caller.
 */
package cn.fendemex.app.rtc;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class ReleaseOnCompletion implements Function3 {
    public static final ReleaseOnCompletion INSTANCE = new ReleaseOnCompletion();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        CapturedFrame capturedFrame = (CapturedFrame) obj2;
        CoroutineContext context = (CoroutineContext) obj3;
        // These getClass() calls throw NullPointerException on any null argument before the buffer
        // is touched.
        th.getClass();
        capturedFrame.getClass();
        context.getClass();
        capturedFrame.getBuffer().release();
        return Unit.INSTANCE;
    }
}
