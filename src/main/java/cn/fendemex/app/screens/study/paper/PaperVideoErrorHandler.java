/*
 * Ignores its argument, sets the shared initialized flag to true, then passes a PaperVideoSurface
 * binding step holding the counter state to k0_2.t on the stored scope.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableIntState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.k0_2;

public final class PaperVideoErrorHandler implements Function1 {
    public final MutableIntState counter;
    public final AtomicBoolean initialized;
    public final h0_2 scope;

    public PaperVideoErrorHandler(AtomicBoolean initialized, h0_2 scope, MutableIntState counter) {
        this.initialized = initialized;
        this.scope = scope;
        this.counter = counter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The flag is set first, so it is already true by the time k0_2.t is reached.
        this.initialized.set(true);
        k0_2.t(this.scope, null, null, new PaperBoardContentKt$PaperVideoSurface$binding$1$1$1(this.counter, null), 3);
        return Unit.INSTANCE;
    }
}
