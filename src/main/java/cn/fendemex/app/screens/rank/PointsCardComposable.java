/*
 * A Function2 over a Composer and an Integer that redraws RankingBefore3ItemRow with the captured
 * point, rank and scale. kind decides how point is cast: 0 reads it as a PointTotalVerbose and any
 * other value as a PointClassVerbose. The caller must pair kind with the matching object, or the
 * cast throws ClassCastException. The Integer argument is only cast and is never read.
 */
package cn.fendemex.app.screens.rank;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.model.PointClassVerbose;
import cn.fendemex.app.model.PointTotalVerbose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PointsCardComposable implements Function2 {
    public final int kind;
    public final Object point;
    public final int rank;
    public final float scale;
    /**
     * Holds the changed flags captured at construction, which are reused unchanged on every
     * invoke.
     */
    public final int changedBits;

    public PointsCardComposable(Object obj, int i, float f, int i2, int i3) {
        this.kind = i3;
        this.point = obj;
        this.rank = i;
        this.scale = f;
        this.changedBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.point;
        switch (i) {
            case 0:
                PointTotalVerbose pointTotalVerbose = (PointTotalVerbose) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set on the captured flags before updateChangedFlags; for example, 6
                // becomes 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RankingScreenContentKt.RankingBefore3ItemRow(pointTotalVerbose, this.rank, this.scale, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                PointClassVerbose pointClassVerbose = (PointClassVerbose) obj3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RankingScreenContentKt.RankingBefore3ItemRow(pointClassVerbose, this.rank, this.scale, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
