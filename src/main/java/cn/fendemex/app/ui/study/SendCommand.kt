package cn.fendemex.app.ui.study

/**
 * 请求发送命令。
 *
 * @property command 要发送的命令。
 */
internal data class SendCommand(
    val command: StudyRoomStateBase,
) : StudyRoomBase()
