/*
 * Animates the list to the last message, then resets the pending new-message count to 0.
 */
package cn.fendemex.app.im.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun scrollToLatestAndClearPending(
    listState: LazyListState,
    messages: SnapshotStateList<ChatMessage>,
    pendingNewMessages: MutableIntState
) {
    listState.animateScrollToItem(messages.size - 1)
    // Runs only after the scroll returns; if the animation is cancelled, the coroutine ends first
    // and the count is kept.
    pendingNewMessages.intValue = 0
}
