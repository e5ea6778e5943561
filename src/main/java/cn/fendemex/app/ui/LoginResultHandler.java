/*
 * Receives the code and error of a WeChat authorization and either starts a login through AppState
 * or shows the error as a toast. A non-empty code goes to appState.wechatLogin, together with a
 * HostLoginCallback on the host and a NavStateAction over routeState and errorState. An empty or
 * null code falls back to the error text instead. Modes 0 and 1 differ only in the ids given to
 * those two helper objects and in mode 0's console line.
 */
package cn.fendemex.app.ui;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 and mode 1 handle a WeChat authorization result. Any other mode did Compose's text
 * context menu, which stays with the library. The fields are typed Object because each mode stores
 * different types in them.
 */
public final class LoginResultHandler implements Function2 {
    public final Object appState;
    public final Object errorState;
    public final Object host;
    public final MutableState routeState;
    public final int mode;

    /**
     * Mode is stored as given; nothing rejects values other than 0 and 1, and those land in the
     * branch that does nothing.
     */
    public LoginResultHandler(AppState appState, ToastDisplay host, MutableState routeState, MutableState errorState, int mode) {
        this.mode = mode;
        this.appState = appState;
        this.host = host;
        this.routeState = routeState;
        this.errorState = errorState;
    }

    /**
     * Always sets mode 2, so invoke returns Unit without touching the stored modifier, state,
     * content or provider.
     */
    public LoginResultHandler(Modifier modifier, MutableState state, Function2 content, BasicTextContextMenuProvider provider) {
        this.mode = 2;
        this.appState = modifier;
        this.routeState = state;
        this.host = content;
        this.errorState = provider;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object target) {
        switch (this.mode) {
            case 0: {
                AppState appState = (AppState) this.appState;
                ToastDisplay host = (ToastDisplay) this.host;
                MutableState errorState = (MutableState) this.errorState;
                String code = (String) first;
                String error = (String) target;
                String message = new StringBuilder("AppNavHost: 微信授权回调，code存在: ")
                        .append(!(code == null || code.length() == 0)).append(", error: ").append(error).toString();
                System.out.println((Object) message);
                // Null and "" both count as missing, so only a code of at least one character
                // starts a login.
                if (code != null && code.length() != 0) {
                    appState.wechatLogin(code, new HostLoginCallback(host, 4), new NavStateAction(this.routeState, errorState, 14));
                } else {
                    String errorMessage = androidx.camera.core.impl.utils.executor.i_2.a(error);
                    // When the error text maps to null, no toast appears and the call ends without
                    // feedback.
                    if (errorMessage != null) {
                        ToastDisplay.showToast(host, errorMessage);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                AppState appState = (AppState) this.appState;
                ToastDisplay host = (ToastDisplay) this.host;
                MutableState errorState = (MutableState) this.errorState;
                String code = (String) first;
                String error = (String) target;
                if (code != null && code.length() != 0) {
                    // Uses ids 3 and 6 where mode 0 uses 4 and 14.
                    appState.wechatLogin(code, new HostLoginCallback(host, 3), new NavStateAction(this.routeState, errorState, 6));
                } else {
                    String errorMessage = androidx.camera.core.impl.utils.executor.i_2.a(error);
                    if (errorMessage != null) {
                        ToastDisplay.showToast(host, errorMessage);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Mode 2 ran Compose's own text context menu; that code stays with the library.
                return Unit.INSTANCE;
            }
        }
    }
}
