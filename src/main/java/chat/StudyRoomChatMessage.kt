package chat

import cn.fendemex.app.im.model.CustomData

/**
 * One IM message as the app shows it: built by AndroidIMManager.toChatMessage from an SDK message
 * (history or live), the custom payload decoded into [customData].
 */
data class StudyRoomChatMessage(
    val id: String,
    /** The group id for group messages, the peer's user id for one-to-one ones. */
    val conversationId: String,
    /** The sender's user id. */
    val sender: String,
    val text: String,
    /** Seconds since the epoch. */
    val timestamp: Long,
    val customData: CustomData?,
    /** The SDK's element type (1 text, 2 custom ...). */
    val type: Int,
    val groupID: String?,
    val userID: String?,
    /** The SDK message it came from; deleteMessage needs it. */
    val rawMessage: Any?,
    val isSelf: Boolean,
    val senderName: String?,
    val avatar: String?,
    /** 1 sending, 2 sent, 3 failed. */
    val status: Int,
)
