/*
 * Routes a one-argument string callback by mode, casting the untyped first and second fields to
 * match. Mode 0 passes an AppState, a Function1 and the string to onOneKeyLoginSuccess. Mode 1
 * starts appState.oneClickLogin with the string and a StringCallbackAction. Any other mode passes
 * two MutableState objects and the string to preLoginComplete.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Login Callback Router
 */
public final class LoginCallbackRouter implements Function1 {

    public final int mode;

    /**
     * AppState in modes 0 and 1, MutableState otherwise; a wrong type throws ClassCastException
     * only when invoke runs.
     */
    public final Object first;

    public final Object second;

    public LoginCallbackRouter(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object p0) {
        switch (this.mode) {
            case 0:
                String str = (String) p0;
                AppState appState = (AppState) this.first;
                Function1 function1 = (Function1) this.second;
                return LoginHomeContentKt$LoginHomeContent$3$1.onOneKeyLoginSuccess(appState, function1, str);
            case 1:
                String str2 = (String) p0;
                AppState appState2 = (AppState) this.first;
                Function1 function12 = (Function1) this.second;
                // StringCallbackAction in mode 1 calls function12 with str2 itself, so that
                // callback gets back the same string passed in here.
                appState2.oneClickLogin(str2, new StringCallbackAction(1, str2, function12));
                return Unit.INSTANCE;
            default:
                String str3 = (String) p0;
                MutableState mutableState = (MutableState) this.first;
                MutableState mutableState2 = (MutableState) this.second;
                return LoginHomeContentKt$LoginHomeContent$3$1.preLoginComplete(mutableState, mutableState2, str3);
        }
    }

}
