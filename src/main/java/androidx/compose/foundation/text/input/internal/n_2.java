/*
 * Packages two ints and an ImeEditCommandScope as a Function1 over a TextFieldBuffer, so an edit
 * can be applied later to whatever buffer the caller supplies. invoke() passes the two ints, the
 * scope and the buffer, in that order, to one of three ImeEditCommand_androidKt functions chosen
 * by kind, and returns that function's result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import kotlin.jvm.functions.Function1;

public final class n_2 implements Function1 {
    // Selects which function invoke() calls.
    public final int a;
    public final int b;
    public final int c;
    public final ImeEditCommandScope d;

    /**
     * Fixes kind 0. The other constructor takes the kind, where 1 selects the d function and any
     * other value falls to the default branch.
     */
    public n_2(ImeEditCommandScope scope, int first, int second) {
        this.a = 0;
        this.d = scope;
        this.b = first;
        this.c = second;
    }

    public n_2(int first, int second, ImeEditCommandScope scope, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = scope;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object buffer) {
        switch (this.a) {
            case 0:
                // The argument must be a TextFieldBuffer or null; any other type throws
                // ClassCastException.
                return ImeEditCommand_androidKt.e(this.b, this.c, this.d, (TextFieldBuffer) buffer);
            case 1:
                return ImeEditCommand_androidKt.d(this.b, this.c, this.d, (TextFieldBuffer) buffer);
            default:
                return ImeEditCommand_androidKt.a(this.b, this.c, this.d, (TextFieldBuffer) buffer);
        }
    }
}
