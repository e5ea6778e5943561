/*
 * Drops the selected chat message while the list reports that it is scrolling; when the list is
 * still, the selection is left as it is.
 */
package cn.fendemex.app.im.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun clearSelectionWhenScrolling(
    isListScrolling: State<Boolean>,
    selectedMessage: MutableState<ChatMessage?>
) {
    if (isListScrolling.value) selectedMessage.value = null
}
