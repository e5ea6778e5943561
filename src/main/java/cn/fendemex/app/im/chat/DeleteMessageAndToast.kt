package cn.fendemex.app.im.chat

import android.content.Context
import cn.fendemex.app.components.UploadImageComponents
import cn.fendemex.app.ui.study.OperationSuccess
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

/**
 * Deletes msg and reports the outcome with a toast.
 */
internal suspend fun deleteMessageAndToast(
    chatState: StudyRoomChatState,
    msg: ChatMessage,
    context: Context
) {
    // Any result other than OperationSuccess shows the failure toast.
    val result = chatState.deleteMessage(msg)
    if (result == OperationSuccess) UploadImageComponents.showToast(context, "已删除")
    else UploadImageComponents.showToast(context, "删除失败")
}
