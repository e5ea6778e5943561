/*
 * Zero-argument lambda holder. Id 0 calls the InfiniteTransition helper with the captured h0_2
 * value, and any other id calls SeekableTransitionState.a with the captured state. A captured
 * object of the wrong type throws ClassCastException.
 */
package androidx.compose.animation.core;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.h0_2;

public final class f_2 implements Function0 {
    // selects which of the merged lambdas this instance stands for
    public final int a;
    public final Object b;

    public f_2(Object obj, int id) {
        this.a = id;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return InfiniteTransition$run$1$1.f((h0_2) this.b);
            default:
                return SeekableTransitionState.a((SeekableTransitionState) this.b);
        }
    }
}
