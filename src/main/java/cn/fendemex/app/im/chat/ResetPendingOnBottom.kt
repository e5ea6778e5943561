/*
 * Resets the pending new-message counter to 0 once the list is at the bottom; otherwise the count
 * is kept.
 */
package cn.fendemex.app.im.chat

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

internal suspend fun resetPendingOnBottom(
    isAtBottom: State<Boolean>,
    pendingNewMessages: MutableIntState
) {
    if (isAtBottom.value) pendingNewMessages.intValue = 0
}
