/*
 * Handles phone number edits. It stores only the digits, then resets the rest of the step flow:
 * verifying turns off, the step goes back to 1, agreement is unchecked and the countdown returns
 * to 60. Any AppState error is cleared too.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.c_2;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Phone Number Change Handler
 */
public final class PhoneNumberChangeHandler implements Function1 {

    public final MutableState verifying;

    public final MutableState loginStep;

    public final MutableState agreed;

    public final MutableState countdown;

    public final AppState appState;

    public final MutableState phoneNumber;


    public PhoneNumberChangeHandler(MutableState phoneNumber, MutableState verifying, MutableState loginStep, MutableState agreed, MutableState countdown, AppState appState) {
        this.phoneNumber = phoneNumber;
        this.verifying = verifying;
        this.loginStep = loginStep;
        this.agreed = agreed;
        this.countdown = countdown;
        this.appState = appState;
    }

    @Override
    public Object invoke(Object rawValue) {
        String input = (String) rawValue;
        // Keep only the digits of the entered text
        StringBuilder builder = c_2.u(input);
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char charAt = input.charAt(i);
            if (Character.isDigit(charAt)) {
                builder.append(charAt);
            }
        }
        String digits = builder.toString();
        this.phoneNumber.setValue(digits);
        this.verifying.setValue(false);
        // Every edit runs these resets, even one that leaves the digits the same, e.g. typing a
        // letter after "138" still stores "138" and resets.
        this.loginStep.setValue(1);
        this.agreed.setValue(false);
        // 60 is the same start value RequestVerificationCodeAction uses.
        this.countdown.setValue(60);
        if (this.appState.getErrorMessage() != null) {
            this.appState.clearError();
        }
        return Unit.INSTANCE;
    }

}
