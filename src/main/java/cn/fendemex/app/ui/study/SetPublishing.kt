/*
 * A StudyRoomStateBase subtype carrying the sender and target user ids, a MetaDataModel and the
 * publishing enabled flag.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

internal data class SetPublishing(
    val senderId: Int,
    val targetUserId: Int,
    val metadata: MetaDataModel,
    val enabled: Boolean
) : StudyRoomStateBase()
