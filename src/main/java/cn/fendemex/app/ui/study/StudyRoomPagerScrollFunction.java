/*
 * A no-argument callback. When the pager state is present, it builds a block object around that
 * state and hands the block, with the stored scope, to k0_2.t. Kind 0 and every other kind differ
 * only in which block class they construct. A null pagerState turns either kind into a no-op that
 * still returns Unit.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StudyRoomPagerScrollFunction implements Function0 {
    public final int kind;
    public final PagerState pagerState;
    public final kotlinx.coroutines.h0_2 scope;

    public StudyRoomPagerScrollFunction(PagerState pagerState, kotlinx.coroutines.h0_2 scope, int i) {
        this.kind = i;
        this.pagerState = pagerState;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PagerState it = this.pagerState;
                if (it != null) {
                    // A new block is built on each invocation, so every call gets its own, given
                    // the pager state and null.
                    StudyRoomScreenContentKt$StudyRoomScreenContent$5$headerParams$2$1$1$1 block = new StudyRoomScreenContentKt$StudyRoomScreenContent$5$headerParams$2$1$1$1(it, null);
                    kotlinx.coroutines.k0_2.t(this.scope, null, null, block, 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                PagerState it = this.pagerState;
                if (it != null) {
                    StudyRoomScreenContentKt$StudyRoomScreenContent$5$headerParams$3$1$1$1 block = new StudyRoomScreenContentKt$StudyRoomScreenContent$5$headerParams$3$1$1$1(it, null);
                    kotlinx.coroutines.k0_2.t(this.scope, null, null, block, 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
