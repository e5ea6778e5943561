package cn.fendemex.app.im.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.ImMarker
import cn.fendemex.app.model.User
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun collectMessageFlow(
    receiver: String?,
    manager: ImMarker,
    listState: LazyListState,
    messages: SnapshotStateList<ChatMessage>,
    chatState: StudyRoomChatState,
    lessonStartTimestamp: Long?,
    currentUser: User,
    pendingNewMessages: MutableIntState
) {
    // Without a receiver there is no chat to filter by, so nothing is collected. manager must be
    // an AndroidIMManager or the cast below throws.
    val chatId = receiver ?: return
    (manager as AndroidIMManager).mainLazy.value.collect { updated ->
        val wasAtBottom = !listState.canScrollForward
        if (updated.conversationId == chatId) messages.add(updated)
        if (messages.isNotEmpty()) {
            // Only follow new messages if the reader was at the bottom. Otherwise the count rises
            // by one per emission, not per message.
            if (wasAtBottom) listState.animateScrollToItem(messages.lastIndex)
            else pendingNewMessages.intValue = pendingNewMessages.intValue + 1
        }
        // A reader at the bottom passes 100 rather than 50.
        chatState.loadHistory(chatId, lessonStartTimestamp, currentUser, if (wasAtBottom) 100 else 50)
    }
}
