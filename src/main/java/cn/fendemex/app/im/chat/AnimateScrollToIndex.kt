/*
 * Animates the lazy list to the given item index, suspending until the scroll finishes.
 */
package cn.fendemex.app.im.chat

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun animateScrollToIndex(
    listState: LazyListState,
    index: Int
) {
    listState.animateScrollToItem(index)
}
