/*
 * Restart lambda for StreakCardKt.FlameAnimation that replays the captured modifier, isOnFire flag
 * and size with the Composer that Compose supplies.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContentWrapper implements Function2 {
    public final int $$changed;
    public final boolean $isOnFire;
    public final Modifier $modifier;
    public final float $size;

    public ModifierContentWrapper(Modifier modifier, boolean isOnFire, float size, int changed) {
        this.$modifier = modifier;
        this.$isOnFire = isOnFire;
        this.$size = size;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on the captured changed flags before the call; the second lambda argument
        // is ignored.
        StreakCardKt.FlameAnimation(this.$modifier, this.$isOnFire, this.$size, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
