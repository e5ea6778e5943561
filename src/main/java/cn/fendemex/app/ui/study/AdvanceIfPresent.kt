/*
 * Animates an optional pager one page forward; a null pager skips the scroll.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.pager.PagerState

private suspend fun advanceIfPresent(pagerState: PagerState?) {
    pagerState?.animateScrollToPage(pagerState.currentPage + 1)
}
