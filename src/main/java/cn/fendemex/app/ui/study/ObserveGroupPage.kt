/*
 * Forwards page changes on a group pager as group selections, suspending while it collects until
 * its coroutine is cancelled.
 */
package cn.fendemex.app.ui.study

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import cn.fendemex.app.model.GroupVerbose
import kotlinx.coroutines.flow.filter

@OptIn(ExperimentalFoundationApi::class)
private suspend fun observeGroupPage(
    pagerState: PagerState?,
    groups: List<GroupVerbose>,
    currentGroupIndex: Int,
    onGroupSelected: (Int) -> Unit
) {
    if (pagerState == null || groups.isEmpty()) return
    // Only pages inside groups.indices that differ from currentGroupIndex pass; with 3 groups and
    // index 1 selected, reaching page 2 calls onGroupSelected(2).
    snapshotFlow { pagerState.currentPage }
        .filter { it in groups.indices && it != currentGroupIndex }
        .collect { index -> onGroupSelected(index) }
}
