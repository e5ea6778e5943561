/*
 * Stores user input into a text field's MutableState and clears any pending AppState error, so an
 * old message goes away once the user types again. Mode 3 removes every non-digit character before
 * storing; all other modes store the input unchanged.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InputFilterHandler implements Function1 {
    /**
     * Only 3 changes behaviour. Modes 0, 1, 2 and any other value run identical code.
     */
    public final int mode;
    public final MutableState valueState;
    public final AppState appState;

    public InputFilterHandler(int mode, MutableState valueState, AppState appState) {
        this.mode = mode;
        this.valueState = valueState;
        this.appState = appState;
    }

    @Override
    public final Object invoke(Object input) {
        switch (mode) {
            case 0: {
                // The input is cast to String, so a non-String argument throws ClassCastException
                // before any state changes.
                String text = (String) input;
                valueState.setValue(text);
                AppState appState = this.appState;
                // The value is stored first. The error is then cleared only when one is set, so
                // clearError is not called on every keystroke.
                if (appState.getErrorMessage() != null) {
                    appState.clearError();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) input;
                valueState.setValue(text);
                AppState appState = this.appState;
                if (appState.getErrorMessage() != null) {
                    appState.clearError();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) input;
                valueState.setValue(text);
                AppState appState = this.appState;
                if (appState.getErrorMessage() != null) {
                    appState.clearError();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                String original = (String) input;
                // Keep only the digits of the input
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < original.length(); i++) {
                    char charAt = original.charAt(i);
                    // Character.isDigit also accepts non-ASCII decimal digits, such as full-width
                    // ones, and these are kept. For example, "13a-5" becomes "135", and input with
                    // no digits stores an empty string.
                    if (Character.isDigit(charAt)) {
                        sb.append(charAt);
                    }
                }
                String digits = sb.toString();
                valueState.setValue(digits);
                AppState appState = this.appState;
                if (appState.getErrorMessage() != null) {
                    appState.clearError();
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) input;
                valueState.setValue(text);
                AppState appState = this.appState;
                if (appState.getErrorMessage() != null) {
                    appState.clearError();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
