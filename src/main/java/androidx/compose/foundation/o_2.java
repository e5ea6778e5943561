/*
 * Semantics callback that hands a captured string and the receiver to one of three helpers, chosen
 * by the mode passed in: 0 selects BasicTooltipKt.d and 1 selects CanvasKt.b.
 */
package androidx.compose.foundation;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class o_2 implements Function1 {
    public final int a;
    public final String b;

    public o_2(String str, int mode) {
        this.a = mode;
        this.b = str;
    }

    @Override
    public final Object invoke(Object receiver) {
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) receiver;
        switch (this.a) {
            case 0:
                return BasicTooltipKt.d(this.b, semanticsPropertyReceiver);
            case 1:
                return CanvasKt.b(this.b, semanticsPropertyReceiver);
            // Every other mode, including negative or out-of-range values such as 5, falls through
            // to ImageKt.b.
            default:
                return ImageKt.b(this.b, semanticsPropertyReceiver);
        }
    }
}
