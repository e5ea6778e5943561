package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

/**
 * 请求开启一对一流程。
 *
 * @property senderId 发送者用户 ID。
 * @property targetUserId 目标用户 ID。
 * @property metadata 元数据。
 */
internal data class OpenOneToOne(
    val senderId: Int,
    val targetUserId: Int,
    val metadata: MetaDataModel,
) : StudyRoomStateBase()
