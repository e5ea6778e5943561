/*
 * Forwards each StudyRoomChatMessage collected from a flow to the IMClient. After calling i0_2.d
 * on the held job, it runs IMClient$initialize$2$1$1, built from the client and the message,
 * through k0_2.A with the continuation of emit.
 */
package cn.fendemex.app.im;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.v0;
import kotlinx.coroutines.flow.FlowCollector;

import chat.StudyRoomChatMessage;

// Collects chat messages
public final class MessageCollector implements FlowCollector<StudyRoomChatMessage> {
    public final h0_2 job;
    public final IMClient client;

    public MessageCollector(h0_2 job, IMClient client) {
        this.job = job;
        this.client = client;
    }

    @Override
    public Object emit(StudyRoomChatMessage message, Continuation<? super Unit> continuation) {
        i0_2.d(job);
        ya.e_2 dispatcher = v0.a;
        Object object = k0_2.A(
            kotlinx.coroutines.internal.o_2.a, new IMClient$initialize$2$1$1(client, message, null), continuation);
        // Returning the suspension marker lets collection wait for that call; otherwise emit
        // finishes with Unit.
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
