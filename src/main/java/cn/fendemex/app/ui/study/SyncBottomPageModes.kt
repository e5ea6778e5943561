/*
 * Replaces the mode list a bottom pager renders, and first resets the pager to page 0 when an
 * existing non-empty list is being swapped out.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

@OptIn(ExperimentalFoundationApi::class)
private suspend fun syncBottomPageModes(
    bottomPageModes: List<String>,
    bottomPagerState: PagerState,
    bottomPageModesForPager: MutableState<List<String>>
) {
    // Equal content means no scroll and no state write.
    if (bottomPageModesForPager.value == bottomPageModes) return

    // An empty old list is replaced straight away, without scrolling.
    if (bottomPageModesForPager.value.isNotEmpty() ) {
        // 先把 pager 滚回首页并等待一帧，再切换页面模式
        bottomPagerState.scrollToPage(0)
        withFrameNanos { }
    }
    bottomPageModesForPager.value = bottomPageModes

}
