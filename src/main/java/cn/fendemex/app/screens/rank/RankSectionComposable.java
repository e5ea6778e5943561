/*
 * Replays a RankingContent call with the captured AppState, ClassState and PointsState when
 * invoked with a Composer and an Integer. Both branches of the kind switch run identical code, so
 * kind does not change the result. The Integer is cast and then discarded. The flags passed on are
 * changedBits with bit 0 set.
 */
package cn.fendemex.app.screens.rank;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.PointsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RankSectionComposable implements Function2 {
    public final int kind;
    public final AppState appState;
    public final ClassState classState;
    public final PointsState pointsState;
    public final int changedBits;

    /**
     * The fourth argument is changedBits and the fifth is kind, which is the reverse of the field
     * order.
     */
    public RankSectionComposable(AppState appState, ClassState classState, PointsState pointsState, int i, int i2) {
        this.kind = i2;
        this.appState = appState;
        this.classState = classState;
        this.pointsState = pointsState;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // For example, captured flags of 2 become 3 here before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RankingScreenContentKt.RankingContent(this.appState, this.classState, this.pointsState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RankingScreenContentKt.RankingContent(this.appState, this.classState, this.pointsState, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
