/*
 * Animates the list to its last message when there is one; an empty list is left alone.
 */
package cn.fendemex.app.im.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun scrollToLatestIfAny(
    listState: LazyListState,
    messages: SnapshotStateList<ChatMessage>
) {
    // Without this check, size - 1 would give -1 for an empty list.
    if (messages.isNotEmpty()) {
        listState.animateScrollToItem(messages.size - 1)
    }
}
