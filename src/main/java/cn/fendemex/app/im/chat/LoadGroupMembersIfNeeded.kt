/*
 * Fetches the group's member list for the @ picker when the picker is open in a group chat.
 */
package cn.fendemex.app.im.chat

import androidx.compose.runtime.MutableState
import cn.fendemex.app.ui.study.StudyRoomChatState

internal suspend fun loadGroupMembersIfNeeded(
    showAtPicker: MutableState<Boolean>,
    isGroupChat: Boolean,
    receiver: String?,
    chatState: StudyRoomChatState
) {
    // All four conditions must hold: a null receiver skips the fetch, and a true membersLoaded
    // prevents repeated fetches.
    if (showAtPicker.value && isGroupChat && receiver != null && !chatState.membersLoaded.value) {
        chatState.loadGroupMembers(receiver)
    }
}
