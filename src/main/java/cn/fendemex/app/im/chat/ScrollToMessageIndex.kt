/*
 * Animates the list to the item at idx and suspends until it arrives.
 */
package cn.fendemex.app.im.chat

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToMessageIndex(
    listState: LazyListState,
    idx: Int
) {
    listState.animateScrollToItem(idx)
}
