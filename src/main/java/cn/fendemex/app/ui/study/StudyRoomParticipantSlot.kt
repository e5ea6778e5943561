/*
 * Pairs a class member with its participant UI model, which may be null.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.model.UserClassVerbose

internal data class StudyRoomParticipantSlot(
    val member: UserClassVerbose,
    val participant: StudyRoomParticipantUiModel?
)
