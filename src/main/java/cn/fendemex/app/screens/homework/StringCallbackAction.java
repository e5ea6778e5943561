/*
 * Binds a string to a one-argument callback, producing a no-argument action that passes that
 * string on every invocation. Both kind branches call the callback the same way, and the
 * callback's result is discarded in favor of Unit.
 */
package cn.fendemex.app.screens.homework;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    /**
     * Captured at construction and passed unchanged on every call, including when it is null.
     */
    public final String value;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            }
        }
    }

    public StringCallbackAction(int i, String string, Function1 function1) {
        this.kind = i;
        this.callback = function1;
        this.value = string;
    }
}
