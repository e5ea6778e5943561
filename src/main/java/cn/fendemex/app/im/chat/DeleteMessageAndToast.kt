/*
 * Deletes a message through the chat state, then shows a toast telling the user whether the delete
 * worked.
 */
package cn.fendemex.app.im.chat

import android.content.Context
import cn.fendemex.app.components.showToast
import cn.fendemex.app.ui.study.OperationSuccess
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun deleteMessageAndToast(
    chatState: StudyRoomChatState,
    msg: ChatMessage,
    context: Context
) {
    val result = chatState.delete(msg)
    // Only OperationSuccess shows the "deleted" toast; every other result shows the failure text.
    if (result == OperationSuccess) showToast(context, "已删除")
    else showToast(context, "删除失败")
}
