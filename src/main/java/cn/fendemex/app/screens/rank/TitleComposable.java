/*
 * A Function2 over a Composer and an Integer that redraws one of two composables from captured
 * arguments. Kind 0 casts value to String and calls RankingScreenContentKt.Badge. Any other kind
 * casts it to ScheduleItem and calls ScheduleContentKt.ScheduleCard. weight is passed as the float
 * argument in both cases. A mismatched kind and value throws ClassCastException at the cast.
 */
package cn.fendemex.app.screens.rank;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.user.ScheduleContentKt;
import cn.fendemex.app.screens.user.ScheduleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleComposable implements Function2 {
    public final int kind;
    public final Object value;
    public final float weight;
    public final int changedBits;

    /**
     * The third argument is changedBits and the fourth is kind.
     */
    public TitleComposable(Object obj, float f, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.weight = f;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.value;
        switch (i) {
            case 0:
                String str = (String) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                RankingScreenContentKt.Badge(str, this.weight, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ScheduleItem scheduleItem = (ScheduleItem) obj3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ScheduleContentKt.ScheduleCard(scheduleItem, this.weight, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
