/*
 * Runs after a verification code request succeeds. It logs the outcome, writes the post-send
 * values into five Compose MutableState holders passed in by the caller, and then launches a
 * CountdownTicker coroutine in the captured scope. The states are written before the launch, so
 * the ticker starts from the fresh countdown value. Each call resets the values again and starts
 * one more ticker.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class VerificationCodeRequest implements Function0<Unit> {
    public final CoroutineScope coroutineScope;
    public final MutableState countdownSeconds;
    public final MutableState resendEnabled;
    public final MutableState sending;
    public final MutableState codeSent;
    public final MutableState attemptCount;

    /**
     * The argument order differs from the field order: the first argument becomes codeSent, then
     * attemptCount, countdownSeconds, resendEnabled, and last sending.
     */
    public VerificationCodeRequest(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.coroutineScope = coroutineScope;
        this.codeSent = mutableState;
        this.attemptCount = mutableState2;
        this.countdownSeconds = mutableState3;
        this.resendEnabled = mutableState4;
        this.sending = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        System.out.println((Object) "PhoneLogin: 获取验证码成功");
        this.codeSent.setValue(Boolean.TRUE);
        // The attempt count goes back to 3 and the countdown to 60, which is the value the ticker
        // counts down from.
        this.attemptCount.setValue(3);
        this.countdownSeconds.setValue(60);
        this.resendEnabled.setValue(Boolean.TRUE);
        this.sending.setValue(Boolean.FALSE);
        // The lambda ignores its scope argument and only forwards the continuation to tick, so the
        // ticker runs inside the coroutine launched below.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> countdownJob = (scope, continuation) -> new CountdownTicker(this.countdownSeconds, this.resendEnabled).tick(continuation);
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, countdownJob);
        return Unit.INSTANCE;
    }
}
