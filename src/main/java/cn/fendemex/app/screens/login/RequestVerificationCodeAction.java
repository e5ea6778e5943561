/*
 * Starts a verification-code countdown. It sets sending and codeSent to true, sets countdown to 60
 * and clears errorShown. It then launches a coroutine in coroutineScope that runs CountdownTicker
 * over the countdown and codeSent states.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Request Verification Code Action
 */
public final class RequestVerificationCodeAction implements Function0 {

    public final MutableState sending;

    public final MutableState countdown;

    public final MutableState codeSent;

    public final MutableState errorShown;

    public final CoroutineScope coroutineScope;

    public RequestVerificationCodeAction(CoroutineScope coroutineScope, MutableState sending, MutableState countdown, MutableState codeSent, MutableState errorShown) {
        this.coroutineScope = coroutineScope;
        this.sending = sending;
        this.countdown = countdown;
        this.codeSent = codeSent;
        this.errorShown = errorShown;
    }

    @Override
    public Object invoke() {
        // All states are set before the launch, so the countdown already shows 60 before the first
        // tick.
        this.sending.setValue(true);
        this.countdown.setValue(60);
        this.codeSent.setValue(true);
        this.errorShown.setValue(false);
        // The coroutine lives in coroutineScope and ends if that scope is cancelled; sending is
        // not passed to the ticker and is not reset here.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CountdownTicker(this.countdown, this.codeSent).tick(continuation));
        return Unit.INSTANCE;
    }

}
