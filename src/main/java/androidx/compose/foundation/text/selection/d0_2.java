/*
 * Binds one TextFieldSelectionManager into a no-argument Function0 so that one class can stand in
 * for thirteen callbacks on that manager. invoke() passes the manager alone to a target chosen by
 * kind and returns that target's result unchanged. Kinds 0 to 4 go to the
 * showSelectionToolbarViaTextToolbar helper class and kinds 5 to 9 go to
 * TextFieldSelectionManagerKt. Kinds 10 and 11, and every value outside 0 to 11, go to
 * TextFieldSelectionManager_androidKt.
 */
package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

public final class d0_2 implements Function0 {
    // Selects which function invoke() calls.
    public final int a;
    /**
     * The only captured value; every branch passes it unchanged as the sole argument.
     */
    public final TextFieldSelectionManager b;

    public d0_2(TextFieldSelectionManager manager, int kind) {
        this.a = kind;
        this.b = manager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TextFieldSelectionManager$showSelectionToolbarViaTextToolbar$1.a(this.b);
            case 1:
                return TextFieldSelectionManager$showSelectionToolbarViaTextToolbar$1.h(this.b);
            case 2:
                return TextFieldSelectionManager$showSelectionToolbarViaTextToolbar$1.f(this.b);
            case 3:
                return TextFieldSelectionManager$showSelectionToolbarViaTextToolbar$1.j(this.b);
            case 4:
                return TextFieldSelectionManager$showSelectionToolbarViaTextToolbar$1.i(this.b);
            case 5:
                return TextFieldSelectionManagerKt.f(this.b);
            case 6:
                return TextFieldSelectionManagerKt.a(this.b);
            case 7:
                return TextFieldSelectionManagerKt.e(this.b);
            case 8:
                return TextFieldSelectionManagerKt.d(this.b);
            case 9:
                return TextFieldSelectionManagerKt.b(this.b);
            case 10:
                return TextFieldSelectionManager_androidKt.h(this.b);
            case 11:
                return TextFieldSelectionManager_androidKt.e(this.b);
            // Reached for kind 12 and for any value outside 0 to 11, including negative ones.
            default:
                return TextFieldSelectionManager_androidKt.b(this.b);
        }
    }
}
