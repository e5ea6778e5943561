/*
 * Captures every argument of LoginHomeContent so Compose can call it again when its recompose
 * scope restarts. invoke takes the Composer from its first argument, ignores the second, and
 * re-runs LoginHomeContent with the stored values. Both flag words go through
 * RecomposeScopeImplKt.updateChangedFlags first, and changedFlags also gets its lowest bit set.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Login Form Recompose Lambda
 */
public final class LoginFormRecomposeLambda implements Function2 {

    public final AppState appState;

    public final OneKeyLoginInitializer helper;

    public final Function1 onPhoneChange;

    public final Function0 onBack;

    public final Function0 onLogin;

    public final Function1 onPhoneInput;

    public final Function1 onCodeInput;

    public final Function0 onSwitchMode;

    public final Function0 onAgree;

    public final Function0 onRequestCode;

    public final Function0 onOneKeyClick;

    public final Function0 onSubmit;

    public final boolean isLoading;

    /**
     * Bit field from the original call telling Compose which parameters changed; read only in
     * invoke.
     */
    public final int changedFlags;

    /**
     * Passed last to LoginHomeContent; unlike changedFlags it gets no extra bit before conversion.
     */
    public final int defaultFlags;

    public LoginFormRecomposeLambda(AppState appState, OneKeyLoginInitializer helper, Function1 onPhoneChange, Function0 onBack, Function0 onLogin, Function1 onPhoneInput, Function1 onCodeInput, Function0 onSwitchMode, Function0 onAgree, Function0 onRequestCode, Function0 onOneKeyClick, Function0 onSubmit, boolean isLoading, int changedFlags, int defaultFlags) {
        this.appState = appState;
        this.helper = helper;
        this.onPhoneChange = onPhoneChange;
        this.onBack = onBack;
        this.onLogin = onLogin;
        this.onPhoneInput = onPhoneInput;
        this.onCodeInput = onCodeInput;
        this.onSwitchMode = onSwitchMode;
        this.onAgree = onAgree;
        this.onRequestCode = onRequestCode;
        this.onOneKeyClick = onOneKeyClick;
        this.onSubmit = onSubmit;
        this.isLoading = isLoading;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object arg0Value, Object arg1Value) {
        Composer composer = (Composer) arg0Value;
        // OR-ing in 1 sets the lowest bit, e.g. changedFlags 0b0110 becomes 0b0111 before
        // updateChangedFlags.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedDefaultFlags = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        // Arguments must follow LoginHomeContent's parameter order exactly; many neighbours share
        // the type Function0 or Function1, so a swap still compiles but wires the wrong handler.
        LoginHomeContentKt.LoginHomeContent(this.appState, this.helper, this.onPhoneChange, this.onBack, this.onLogin, this.onPhoneInput, this.onCodeInput, this.onSwitchMode, this.onAgree, this.onRequestCode, this.onOneKeyClick, this.onSubmit, this.isLoading, composer, updatedChangedFlags, updatedDefaultFlags);
        return Unit.INSTANCE;
    }

}
