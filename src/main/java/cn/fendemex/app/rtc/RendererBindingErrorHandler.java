/*
 * Handles a failure reported while the shared video surface is bound or unbound in the background.
 * It logs the error, sets the shared bindingFailed flag and launches a RendererRetryDelay on
 * scope, passing it the computed delay and retryState.
 */
package cn.fendemex.app.rtc;

import androidx.compose.runtime.MutableIntState;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import logging.AppLogger;

public final class RendererBindingErrorHandler implements Function1 {
    public final AtomicBoolean bindingFailed;
    public final AtomicInteger retryCounter;
    public final CoroutineScope scope;
    public final MutableIntState retryState;

    public RendererBindingErrorHandler(AtomicBoolean bindingFailed, AtomicInteger retryCounter, CoroutineScope scope, MutableIntState retryState) {
        this.bindingFailed = bindingFailed;
        this.retryCounter = retryCounter;
        this.scope = scope;
        this.retryState = retryState;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        // Dereferences the error, so a null argument fails here with a NullPointerException before
        // anything is logged or flagged.
        error.getClass();
        AppLogger.INSTANCE.e("RTC shared video surface 后台绑定/解绑失败", new Object[0], error);
        this.bindingFailed.set(true);
        // Retry delay grows with each failure, capped at 8 * 500 ms
        long delayMs = ((long) RangesKt.coerceAtMost(this.retryCounter.incrementAndGet(), 8)) * 500;
        RendererRetryDelay retryBlock = new RendererRetryDelay(delayMs, this.retryState);
        CoroutineScope coroutineScope = this.scope;
        // The retry runs in a new coroutine, so invoke returns Unit at once without waiting for
        // the delay.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, retryBlock);
        return Unit.INSTANCE;
    }
}
