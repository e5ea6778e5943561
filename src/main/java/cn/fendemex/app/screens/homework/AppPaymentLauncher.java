/*
 * Wraps a restartable top-bar call as a (Composer, Integer) lambda so Compose can re-run it with
 * the same title and callback. Kind 0 draws ListHelpers.TopBar and every other kind draws
 * PointsCommonKt.DefaultPointsTopBar. Both paths pass the stored changed flags, with the low bit
 * set, through updateChangedFlags.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.ui.points.PointsCommonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppPaymentLauncher implements Function2 {
    // Selects which top bar this instance recomposes
    public final int kind;
    public final String title;
    public final Function0 def;
    public final int changed;

    public AppPaymentLauncher(String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.def = function0;
        this.changed = i;
    }

    /**
     * The Integer argument is only dereferenced, so a null one throws before anything is drawn.
     * Its value is otherwise ignored in favour of the stored flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                num.getClass();
                ListHelpers.TopBar(this.title, this.def, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                num.intValue();
                PointsCommonKt.DefaultPointsTopBar(this.title, this.def, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
