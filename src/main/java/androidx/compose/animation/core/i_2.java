/*
 * One-argument lambda holder bound to a SeekableTransitionState. invoke unboxes its Long argument
 * and passes it with the state to SeekableTransitionState.c for id 0, or to .b for any other id. A
 * non-Long argument throws ClassCastException.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function1;

public final class i_2 implements Function1 {
    // selects which of the merged lambdas this instance stands for
    public final int a;
    public final SeekableTransitionState b;

    public i_2(SeekableTransitionState seekableTransitionState, int id) {
        this.a = id;
        this.b = seekableTransitionState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return SeekableTransitionState.c(this.b, ((Long) obj).longValue());
            default:
                return SeekableTransitionState.b(this.b, ((Long) obj).longValue());
        }
    }
}
