/*
 * Re-runs a single-string composable with a captured text when called with a Composer; the second
 * argument is ignored. Kind 0 calls SmartPaperCreateContentKt.SectionTitle, and any other kind
 * calls RankingScreenContentKt.BadgeText. Both receive the stored flags with bit 1 set through
 * updateChangedFlags.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.rank.RankingScreenContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeworkContentWrapper implements Function2 {
    public final int kind;
    public final String text;
    /**
     * Flags from the original call; they stay unchanged here and are combined with 1 only inside
     * invoke.
     */
    public final int flags;

    public HomeworkContentWrapper(String text, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (this.kind) {
            case 0: {
                SmartPaperCreateContentKt.SectionTitle(this.text, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                RankingScreenContentKt.BadgeText(this.text, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
