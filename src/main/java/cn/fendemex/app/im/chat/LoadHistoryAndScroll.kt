/*
 * Loads the chat history for a receiver, then jumps the list to the newest message.
 */
package cn.fendemex.app.im.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.fendemex.app.model.User
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun loadHistoryAndScroll(
    receiver: String?,
    chatState: StudyRoomChatState,
    lessonStartTimestamp: Long?,
    currentUser: User,
    messages: SnapshotStateList<ChatMessage>,
    listState: LazyListState
) {
    // With no receiver there is no chat id, so nothing is loaded or scrolled.
    val chatId = receiver ?: return
    chatState.loadHistory(chatId, lessonStartTimestamp, currentUser, 30)
    // scrollToItem jumps without animation, and the empty check avoids passing lastIndex -1 when
    // no messages are present.
    if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
}
