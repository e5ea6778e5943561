/*
 * Restart callback for CoursewareContent: it keeps every argument of one call and, when Compose
 * invokes it with a composer, calls CoursewareContent again with the same values. Only the
 * composer and the changed mask are new on each call; defaults is passed back as it was.
 */
package cn.fendemex.app.screens.courseware;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PointsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoursewareScreenRedraw implements Function2 {
    public final AppState appState;
    public final String title;
    /**
     * Changed mask of the original call; it is never updated, so every re-run starts from the same
     * bits.
     */
    public final int changed;
    /**
     * Defaults mask of the original call, forwarded as CoursewareContent's last argument.
     */
    public final int defaults;
    public final PointsState pointsState;
    public final Modifier modifier;
    public final Function1 onAction;
    public final Integer valueA;
    public final Integer valueB;
    public final Integer valueC;
    public final Integer valueD;

    public CoursewareScreenRedraw(AppState appState, PointsState pointsState, Modifier modifier, String str, Function1 function1, Integer num, Integer num2, Integer num3, Integer num4, int changed, int defaults) {
        this.appState = appState;
        this.pointsState = pointsState;
        this.modifier = modifier;
        this.title = str;
        this.onAction = function1;
        this.valueA = num;
        this.valueB = num2;
        this.valueC = num3;
        this.valueD = num4;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before updateChangedFlags, the bit the shouldExecute checks in these files
        // take as their second argument; the Integer argument is only cast, and its value is
        // ignored.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CoursewareScreenKt.CoursewareContent(this.appState, this.pointsState, this.modifier, this.title, this.onAction, this.valueA, this.valueB, this.valueC, this.valueD, $composer, i, this.defaults);
        return Unit.INSTANCE;
    }
}
