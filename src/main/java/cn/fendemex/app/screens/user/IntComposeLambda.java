/*
 * Replays a PointsRankingEntry call for one stored integer when its group restarts. Bit 0 is OR-ed
 * into the stored changed bits to force the call.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntComposeLambda implements Function2 {
    public final int value;
    public final int changedBits;

    public IntComposeLambda(int value, int changedBits) {
        this.value = value;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The argument passed to invoke is ignored; only the stored bits count.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        UserHomeContentKt.PointsRankingEntry(this.value, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
