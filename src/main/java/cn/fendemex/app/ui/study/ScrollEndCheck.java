/*
 * Answers a scroll question about the held ScrollableState, with the question picked by kind. Kind
 * 0 treats the state as a PagerState and returns the current page through a helper. Any other kind
 * treats it as a LazyListState and reports whether the list is empty or its last item is on
 * screen.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ScrollEndCheck implements Function0 {
    public final int kind;
    public final ScrollableState scrollState;

    public ScrollEndCheck(ScrollableState scrollableState, int kind) {
        this.kind = kind;
        this.scrollState = scrollableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For kind 0 the caller must pass a PagerState. Any other state type fails the
                // cast with ClassCastException.
                return StudyRoomScreenContentKt$StudyRoomScreenContent$3$1.currentPageOf((PagerState) this.scrollState);
            default:
                LazyListState lazyListState = (LazyListState) this.scrollState;
                int totalItemsCount = lazyListState.getLayoutInfo().getTotalItemsCount();
                // lastOrNull gives null when no items are laid out, and with a non-zero total that
                // makes the result false. Example: with 10 items and last visible index 9, the
                // check is 9 >= 9, so true. With last visible index 7 it is false.
                LazyListItemInfo lastVisible = CollectionsKt.lastOrNull(lazyListState.getLayoutInfo().getVisibleItemsInfo());
                // True when the list is empty or its last item is visible
                return totalItemsCount == 0 || lastVisible != null && lastVisible.getIndex() >= totalItemsCount - 1;
        }
    }
}
