/*
 * Collects RTC error values from a flow and only writes a debug log line for each non-null error,
 * ignoring its content; null emissions are dropped silently.
 */
package cn.fendemex.app.rtccommon;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import logging.AppLogger;

public final class ErrorEmitCollector implements FlowCollector {
    /**
     * Holds no state, so one shared instance serves every collection.
     */
    public static final ErrorEmitCollector INSTANCE = new ErrorEmitCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        if (((Throwable) obj) != null) {
            AppLogger.INSTANCE.d("[RTC] RTC error emitted");
        }
        return Unit.INSTANCE;
    }
}
