/*
 * Deletes a message through the chat state and toasts the outcome, with the same steps and texts
 * as deleteMessageAndToast.
 */
package cn.fendemex.app.im.chat

import android.content.Context
import cn.fendemex.app.components.showToast
import cn.fendemex.app.ui.study.OperationSuccess
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun deleteMessageFromMenu(
    chatState: StudyRoomChatState,
    msg: ChatMessage,
    context: Context
) {
    val result = chatState.delete(msg)
    // Any result other than OperationSuccess is treated as a failure and gets the failure toast.
    if (result == OperationSuccess) showToast(context, "已删除")
    else showToast(context, "删除失败")
}
