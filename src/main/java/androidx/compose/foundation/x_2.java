/*
 * Three-argument composable callback that passes a modifier, a composer and a changed-flags
 * integer, together with seven captured values, to ClickableKt.e and returns its result.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class x_2 implements Function3 {
    public final boolean a;
    public final String b;
    public final Role c;
    public final String d;
    public final Function0 e;
    public final Function0 f;
    public final Function0 g;

    /**
     * The seventh argument, a string, is stored in d and forwarded fourth, ahead of the three
     * Function0 values, which keep their relative order e, f, g.
     */
    public x_2(boolean enabled, String label, Role role, Function0 onClick, Function0 onLongClick, Function0 onDoubleClick, String description) {
        this.a = enabled;
        this.b = label;
        this.c = role;
        this.d = description;
        this.e = onClick;
        this.f = onLongClick;
        this.g = onDoubleClick;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        return ClickableKt.e(this.a, this.b, this.c, this.d, this.e, this.f, this.g, (Modifier) modifierArg, (Composer) composerArg, ((Integer) changedArg).intValue());
    }
}
