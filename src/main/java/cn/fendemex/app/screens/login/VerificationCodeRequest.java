package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.h0_2;
import kotlinx.coroutines.k0_2;

/**
 * Runs when a verification code request succeeds: marks the code as sent, resets the counters and
 * starts the resend countdown.
 */
public final class VerificationCodeRequest implements Function0 {
    public final h0_2 coroutineScope;
    public final MutableState countdownSeconds;
    public final MutableState resendEnabled;
    public final MutableState sending;
    public final MutableState codeSent;
    public final MutableState attemptCount;

    /**
     * Arguments are not in field order: the first is codeSent and the second attemptCount, then
     * countdown, resend flag and sending. Swapping them silently cross-wires the states.
     */
    public VerificationCodeRequest(h0_2 coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.coroutineScope = coroutineScope;
        this.codeSent = mutableState;
        this.attemptCount = mutableState2;
        this.countdownSeconds = mutableState3;
        this.resendEnabled = mutableState4;
        this.sending = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        System.out.println((Object) "PhoneLogin: 获取验证码成功");
        this.codeSent.setValue(Boolean.TRUE);
        this.attemptCount.setValue(3);
        this.countdownSeconds.setValue(60);
        this.resendEnabled.setValue(Boolean.TRUE);
        this.sending.setValue(Boolean.FALSE);
        // The countdown job is built only after the states hold 60 and true, so it starts from
        // those values.
        PhoneLoginContentKt$PhoneLoginContent$getVerificationCode$1$1 phoneLoginContentKt$PhoneLoginContent$getVerificationCode$1$1 = new PhoneLoginContentKt$PhoneLoginContent$getVerificationCode$1$1(this.countdownSeconds, this.resendEnabled, null);
        k0_2.t(this.coroutineScope, null, null, phoneLoginContentKt$PhoneLoginContent$getVerificationCode$1$1, 3);
        return Unit.INSTANCE;
    }
}
