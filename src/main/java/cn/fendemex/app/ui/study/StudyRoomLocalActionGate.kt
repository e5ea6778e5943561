package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

/** The answer of [resolveLocalAction]: leave the room, or stay in it. */
sealed class ShareMenuContent

object ExitRoomResult : ShareMenuContent()

object KeepRoomResult : ShareMenuContent()

/** True when the metadata names both ends of a one-to-one call, neither blank. */
fun isCall1v1Configured(metaData: MetaDataModel?): Boolean {
    if (metaData == null) return false
    val from = metaData.call1v1From
    if (from == null || from.isBlank()) return false
    val to = metaData.call1v1To
    return to != null && to.isNotBlank()
}

/**
 * All three actions give the same answer: ExitRoomResult when isTeacherOrSession, otherwise
 * KeepRoomResult.
 */
fun resolveLocalAction(localAction: StudyRoomLocalAction, isTeacherOrSession: Boolean): ShareMenuContent =
    when (localAction) {
        StudyRoomLocalAction.EXIT_ROOM,
        StudyRoomLocalAction.CLOSE_CLASS,
        StudyRoomLocalAction.TAKE_HOMEWORK_PHOTO,
        -> if (isTeacherOrSession) ExitRoomResult else KeepRoomResult
    }
