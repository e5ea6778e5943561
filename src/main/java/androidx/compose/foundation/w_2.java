/*
 * Three-argument composable callback that takes a modifier, a composer and a changed-flags
 * integer, forwards them with eight captured values to ClickableKt.d, and returns its result
 * unchanged.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class w_2 implements Function3 {
    public final boolean a;
    public final String b;
    public final Role c;
    public final String d;
    public final Function0 e;
    public final Function0 f;
    public final boolean g;
    public final Function0 h;

    /**
     * Storage order differs from parameter order. The sixth argument is kept in h and passed last,
     * the seventh is kept in d and passed fourth, and the eighth is passed seventh, so callers
     * must follow this constructor's order, not ClickableKt.d's.
     */
    public w_2(boolean enabled, String label, Role role, Function0 onClick, Function0 onLongClick, Function0 onDoubleClick, String description, boolean hapticFeedback) {
        this.a = enabled;
        this.b = label;
        this.c = role;
        this.d = description;
        this.e = onClick;
        this.f = onLongClick;
        this.g = hapticFeedback;
        this.h = onDoubleClick;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        return ClickableKt.d(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h, (Modifier) modifierArg, (Composer) composerArg, ((Integer) changedArg).intValue());
    }
}
