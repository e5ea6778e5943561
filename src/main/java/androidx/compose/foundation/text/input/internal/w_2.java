/*
 * Binds one TextFieldDecoratorModifierNode into a Function1 so that a single class can serve nine
 * different callbacks on that node. invoke() casts its one argument to what the chosen target
 * takes and returns that target's result. Kinds 0 and 1 take a Boolean; kinds 2, 3, 5 and 6 take a
 * DragAndDropEvent; kind 4 takes an Offset; kind 7 takes a KeyCommand; the default takes a List.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class w_2 implements Function1 {
    // Selects which function invoke() calls.
    public final int a;
    public final TextFieldDecoratorModifierNode b;

    public w_2(TextFieldDecoratorModifierNode node, int kind) {
        this.a = kind;
        this.b = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Kind values of 8 and above, and negative ones, all reach the default List branch.
        switch (this.a) {
            case 0:
                // Unboxing the Boolean means a null argument throws NullPointerException for kinds
                // 0 and 1.
                return TextFieldDecoratorModifierNode$startInputSession$1$1.a(this.b, ((Boolean) value).booleanValue());
            case 1:
                return TextFieldDecoratorModifierNode.u(this.b, ((Boolean) value).booleanValue());
            case 2:
                return TextFieldDecoratorModifierNode.v(this.b, (DragAndDropEvent) value);
            case 3:
                return TextFieldDecoratorModifierNode.e(this.b, (DragAndDropEvent) value);
            case 4:
                return TextFieldDecoratorModifierNode.g(this.b, (Offset) value);
            case 5:
                return TextFieldDecoratorModifierNode.n(this.b, (DragAndDropEvent) value);
            case 6:
                return TextFieldDecoratorModifierNode.d(this.b, (DragAndDropEvent) value);
            case 7:
                return TextFieldDecoratorModifierNode.A(this.b, (KeyCommand) value);
            default:
                return TextFieldDecoratorModifierNode.w(this.b, (List) value);
        }
    }
}
