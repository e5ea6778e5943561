/*
 * Recalls a message through the chat state and shows a toast only when something went wrong.
 */
package cn.fendemex.app.im.chat

import android.content.Context
import cn.fendemex.app.components.showToast
import cn.fendemex.app.model.User
import cn.fendemex.app.ui.study.NotifyFailed
import cn.fendemex.app.ui.study.OperationFailed
import cn.fendemex.app.ui.study.OperationSuccess
import cn.fendemex.app.ui.study.StudyRoomChatState
import chat.StudyRoomChatMessage as ChatMessage

internal suspend fun recallMessageAndToast(
    chatState: StudyRoomChatState,
    target: String,
    user: User,
    actionMessage: ChatMessage,
    context: Context
) {
    // Success stays silent. NotifyFailed means the recall took effect but its notification failed,
    // so it gets a different toast from a plain OperationFailed.
    when (chatState.recall(target, user, actionMessage)) {
        OperationSuccess -> {}
        NotifyFailed -> showToast(context, "消息已撤回，但通知发送失败")
        OperationFailed -> showToast(context, "撤回失败")
    }
}
