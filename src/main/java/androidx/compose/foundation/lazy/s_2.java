/*
 * Wraps one of three deferred actions as a Function0 that holds two ints and one target object.
 * Kinds 0 and 1 pass both ints and a prefetch strategy to the list or grid state helper and return
 * its result. Kind 2 writes a frame through a ProtocolConnection's writer and always returns Unit.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

import http2.ProtocolConnection;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;

public final class s_2 implements Function0 {
    // Selects which function invoke() calls.
    public final int a;
    public final int b;
    public final int c;
    public final Object d;

    /**
     * Fixes kind 2, so the target must be the connection that the default branch casts to.
     */
    public s_2(ProtocolConnection connection, int first, int second) {
        this.a = 2;
        this.d = connection;
        this.b = first;
        this.c = second;
    }

    /**
     * The target must be a LazyListPrefetchStrategy for kind 0 and a LazyGridPrefetchStrategy for
     * kind 1.
     */
    public s_2(int first, int second, int kind, Object target) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return LazyListStateKt.c(this.b, this.c, (LazyListPrefetchStrategy) this.d);
            case 1:
                return LazyGridStateKt.c(this.b, this.c, (LazyGridPrefetchStrategy) this.d);
            default:
                ProtocolConnection connection = (ProtocolConnection) this.d;
                int first = this.b;
                int second = this.c;
                try {
                    connection.writer.sendFrame(first, second, true);
                } catch (IOException e) {
                    // An IOException from the write is not rethrown. The connection is failed with
                    // PROTOCOL_ERROR as both codes and the exception as cause, and invoke still
                    // returns Unit.
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    connection.fail(errorCode, errorCode, e);
                }
                return Unit.INSTANCE;
        }
    }
}
