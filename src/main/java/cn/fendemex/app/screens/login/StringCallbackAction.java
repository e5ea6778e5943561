/*
 * Defers a call that uses a stored string. Mode 0 passes value and callback to
 * LoginHomeContentKt$LoginHomeContent$3$1.invokeCallback and returns its result. Any other mode
 * calls callback with value and returns Unit.
 */
package cn.fendemex.app.screens.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * String Callback Action
 */
public final class StringCallbackAction implements Function0 {

    public final int mode;

    public final String value;

    public final Function1 callback;

    public StringCallbackAction(int mode, String value, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                Function1 function1 = this.callback;
                Object invokeCallback = LoginHomeContentKt$LoginHomeContent$3$1.invokeCallback(this.value, function1);
                return invokeCallback;
            default:
                // LoginCallbackRouter builds this in mode 1, so the callback given to
                // oneClickLogin hands back the original string.
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }

}
