/*
 * Hands each ConnectionStatus collected from a flow to the IMClient by running
 * IMClient$initialize$1$1$1, built from the client and the status, through k0_2.A with emit's
 * continuation. If that call suspends, emit returns the suspension marker; otherwise it returns
 * Unit.
 */
package cn.fendemex.app.im;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.v0;
import kotlinx.coroutines.flow.FlowCollector;

// Collects connection status changes
public final class StatusCollector implements FlowCollector<ConnectionStatus> {
    public final IMClient client;

    public StatusCollector(IMClient client) {
        this.client = client;
    }

    @Override
    public Object emit(ConnectionStatus status, Continuation<? super Unit> continuation) {
        ya.e_2 dispatcher = v0.a;
        Object object = k0_2.A(
            kotlinx.coroutines.internal.o_2.a, new IMClient$initialize$1$1$1(client, status, null), continuation);
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
