/*
 * Stores the arguments of one RankingTopItemRow call and replays them when invoked with a Composer
 * and an Integer. rank is a boxed Integer, so it may be null and is passed through as is.
 */
package cn.fendemex.app.screens.rank;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RankCardComposable implements Function2 {
    public final boolean isSelf;
    public final String name;
    public final String subtitle;
    public final Integer rank;
    public final int score;
    public final float ratio;
    public final int changedBits;

    public RankCardComposable(boolean z, String str, String str2, Integer num, int i, float f, int i2) {
        this.isSelf = z;
        this.name = str;
        this.subtitle = str2;
        this.rank = num;
        this.score = i;
        this.ratio = f;
        this.changedBits = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast. The flags passed on are changedBits with bit 0 set,
        // so 4 becomes 5 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        RankingScreenContentKt.RankingTopItemRow(this.isSelf, this.name, this.subtitle, this.rank, this.score, this.ratio, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
