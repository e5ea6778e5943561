/*
 * Handles text-field edits on the login form. The new text goes into inputState, and any error
 * message AppState holds is cleared, so a stale error disappears as soon as the user types. Mode 0
 * keeps only the digit characters before storing; every other mode stores the text unchanged.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.c_2;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Login Input Change Handler
 */
public final class LoginInputChangeHandler implements Function1 {

    /**
     * 0 filters to digits; any other value stores the raw text.
     */
    public final int mode;

    public final MutableState inputState;

    public final AppState appState;

    public LoginInputChangeHandler(int mode, MutableState inputState, AppState appState) {
        this.mode = mode;
        this.inputState = inputState;
        this.appState = appState;
    }

    @Override
    public Object invoke(Object rawValue) {
        switch (this.mode) {
            case 0:
                String input = (String) rawValue;
                // Keep only the digits of the entered text
                StringBuilder builder = c_2.u(input);
                int length = input.length();
                for (int i = 0; i < length; i++) {
                    char charAt = input.charAt(i);
                    // Character.isDigit accepts any Unicode decimal digit, not only ASCII, e.g.
                    // "138-0013 8000" is stored as "13800138000".
                    if (Character.isDigit(charAt)) {
                        builder.append(charAt);
                    }
                }
                String digits = builder.toString();
                this.inputState.setValue(digits);
                // clearError runs only when there is a message, so plain edits with no error do
                // not call it.
                if (this.appState.getErrorMessage() != null) {
                    this.appState.clearError();
                }
                return Unit.INSTANCE;
            case 1:
                String str = (String) rawValue;
                this.inputState.setValue(str);
                if (this.appState.getErrorMessage() != null) {
                    this.appState.clearError();
                }
                return Unit.INSTANCE;
            default:
                String str2 = (String) rawValue;
                this.inputState.setValue(str2);
                if (this.appState.getErrorMessage() != null) {
                    this.appState.clearError();
                }
                return Unit.INSTANCE;
        }
    }

}
