package cn.fendemex.app.ui.study

import cn.fendemex.app.rtc.model.MetaDataModel

/**
 * A classroom command received as a chat custom message, one type per wire action (see
 * StudyRoomCommandCollector). Unknown or action-less messages become Ignored.
 */
sealed class StudyRoomCommand {
    /** class_whiteboard, class_group_user, class_chat, class_teacher_video, class_courseware. */
    data class ClassAction(val action: String) : StudyRoomCommand()

    /** exit_self. */
    data object ExitSelf : StudyRoomCommand()

    /** change_auto_turn; null when the payload carries no valid isAutoTurn. */
    data class ChangeAutoTurn(val isAutoTurn: Boolean?) : StudyRoomCommand()

    /** enable_audio. */
    data class EnableAudio(val metaData: MetaDataModel?) : StudyRoomCommand()

    /** disable_audio. */
    data class DisableAudio(val metaData: MetaDataModel?) : StudyRoomCommand()

    /** publish_stream. */
    data class PublishStream(val metaData: MetaDataModel?) : StudyRoomCommand()

    /** stop_publish_stream. */
    data object StopPublishStream : StudyRoomCommand()

    /** one_to_one_in_room_exit. */
    data object OneToOneExit : StudyRoomCommand()

    /** one_to_one_in_room_open. */
    data object OneToOneOpen : StudyRoomCommand()

    /** close_class. */
    data object CloseClass : StudyRoomCommand()

    /** Any other action, or none. */
    data object Ignored : StudyRoomCommand()
}
