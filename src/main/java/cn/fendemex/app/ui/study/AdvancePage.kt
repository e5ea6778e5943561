/*
 * Animates the given pager one page forward from its current page.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.pager.PagerState

private suspend fun advancePage(state: PagerState) {
    state.animateScrollToPage(state.currentPage + 1)
}
