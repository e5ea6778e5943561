/*
 * Restarts one of two composables with a stored callback when its recompose scope runs again,
 * choosing the target by variant.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.login.LoginHomeContentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Re-invokes a composable with updated changed flags when its scope recomposes. */
public final class RecomposeForwarder implements Function2 {
    public final int variant;
    public final Function1 callback;
    public final int changedFlags;

    /**
     * Argument order differs from field order: the first int becomes the changed flags, the second
     * the variant.
     */
    public RecomposeForwarder(int i, int i2, Function1 function) {
        this.variant = i2;
        this.callback = function;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Function1 callback = this.callback;
        // Bit 0 is set before updateChangedFlags, the same bit the lambdas hand to shouldExecute,
        // so the restarted call carries it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                SubjectSelectorsKt.SubjectTabSelector(callback, composer, updateChangedFlags);
                break;
            default:
                // Any variant other than 0 goes to LoginDesignDecorations with the same callback.
                LoginHomeContentKt.LoginDesignDecorations(callback, composer, updateChangedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
