/*
 * Re-invokes a login screen composable with stored arguments when Compose restarts its scope. Mode
 * 0 calls PasswordLoginContent and any other mode calls PhoneLoginContent; both receive the same
 * seven values, the Composer taken from the first argument, and changedFlags with its lowest bit
 * set and passed through updateChangedFlags.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Login Screen Content Lambda
 */
public final class LoginScreenContentLambda implements Function2 {

    public final AppState appState;

    public final Function0 onLoginClick;

    public final Function0 onPhoneLogin;

    public final Function0 onCodeLogin;

    public final Function0 onForgot;

    public final Modifier modifier;

    public final Function0 onBack;

    public final int changedFlags;

    /**
     * Only 0 selects PasswordLoginContent; every other value selects PhoneLoginContent.
     */
    public final int mode;

    public LoginScreenContentLambda(AppState appState, Function0 onLoginClick, Function0 onPhoneLogin, Function0 onCodeLogin, Function0 onForgot, Modifier modifier, Function0 onBack, int changedFlags, int mode) {
        this.appState = appState;
        this.onLoginClick = onLoginClick;
        this.onPhoneLogin = onPhoneLogin;
        this.onCodeLogin = onCodeLogin;
        this.onForgot = onForgot;
        this.modifier = modifier;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object arg0Value, Object arg1Value) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) arg0Value;
                // The second invoke argument is never read; the flags come only from the stored
                // changedFlags.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Argument order must match the target's parameter list; five are Function0, so a
                // swap compiles but sends clicks to the wrong handler.
                PasswordLoginContentKt.PasswordLoginContent(appState, onLoginClick, onPhoneLogin, onCodeLogin, onForgot, modifier, onBack, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) arg0Value;
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PhoneLoginContentKt.PhoneLoginContent(appState, onLoginClick, onPhoneLogin, onCodeLogin, onForgot, modifier, onBack, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
