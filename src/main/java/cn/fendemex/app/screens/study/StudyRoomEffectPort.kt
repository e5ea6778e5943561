/*
 * Carries out study-room commands against the live call session: leaving the room, sending action
 * and metadata messages through a StudyRoomCommandSender, and pushing local 1v1 metadata to the
 * session. The action strings sent here match the ones handleVideoMessage dispatches on.
 */
package cn.fendemex.app.screens.study

import android.app.Application
import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.rtc.RtcManager
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.study.CloseClassAction
import cn.fendemex.app.ui.study.ExitOneToOne
import cn.fendemex.app.ui.study.OpenOneToOne
import cn.fendemex.app.ui.study.SetAudioEnabled
import cn.fendemex.app.ui.study.SetPublishing
import cn.fendemex.app.ui.study.StudyRoomStateBase
import cn.fendemex.app.ui.study.StudyRoomCommandSender
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger

/**
 * Each operation reads rtcSessionState when it runs, so with a null session leaveRoom and
 * updateMetadata do nothing.
 */
internal class StudyRoomEffectPort(
    val rtcSessionState: MutableState<CallViewModel?>,
    private val paperPort: PaperBoardSession?,
    val onDismiss: () -> Unit,
    val application: Application,
    val stateHolder: MutableState<String>,
    val onEvent: (ActionMessage) -> Unit,
    private val rtcManager: RtcManager,
    private val messageSender: StudyRoomCommandSender,
) {
    fun leaveRoom() {
        // Cleanup is tagged "leave" and given a LeaveRtcAction that wraps the paper board session,
        // which may be null.
        rtcSessionState.value?.startRtcCleanup("leave", LeaveRtcAction(paperPort))
    }

    suspend fun sendCommand(command: StudyRoomStateBase) {
        // CloseClassAction is broadcast with sendAction to the group id "c_" plus the classroom
        // id, for example "c_305" for classroom 305, with no metadata. The other commands go from
        // the sender to one target user with their metadata, and the enabled flag picks both the
        // action string and the message text.
        when (command) {
            is CloseClassAction -> messageSender.sendAction(
                state = 2,
                groupId = "c_${command.classroomId}",
                from = command.senderId,
                action = "close_class",
                message = "课堂所有人退出",
                metaData = null,
            )

            is OpenOneToOne -> messageSender.sendMetaData(
                from = command.senderId,
                to = command.targetUserId,
                action = "one_to_one_in_room_open",
                message = "开启1v1通话",
                metaData = command.metadata,
            )

            is ExitOneToOne -> messageSender.sendMetaData(
                from = command.senderId,
                to = command.targetUserId,
                action = "one_to_one_in_room_exit",
                message = "停止1v1通话",
                metaData = command.metadata,
            )

            is SetPublishing -> messageSender.sendMetaData(
                from = command.senderId,
                to = command.targetUserId,
                action = if (command.enabled) "publish_stream" else "stop_publish_stream",
                message = if (command.enabled) "开启推流" else "关闭推流",
                metaData = command.metadata,
            )

            is SetAudioEnabled -> messageSender.sendMetaData(
                from = command.senderId,
                to = command.targetUserId,
                action = if (command.enabled) "enable_audio" else "disable_audio",
                message = if (command.enabled) "启用音频" else "禁用音频",
                metaData = command.metadata,
            )
        }
    }

    suspend fun updateMetadata(metadata: MetaDataModel, configured: Boolean) {
        val viewModel = rtcSessionState.value ?: return
        val metadataString = rtcManager.serializeMetadata(metadata)
        // Suspends until BooleanResumer resumes the continuation; if the coroutine is cancelled
        // first, a CancellationException is thrown and open1v1User is left untouched.
        suspendCancellableCoroutine<Boolean> { continuation ->
            viewModel.updateMetadata(metadataString, BooleanResumer(continuation))
        }
        // open1v1User is set only after the session update resumes, whatever its Boolean value. It
        // becomes null when the metadata is not configured as a 1v1 call; handleVideoMessage reads
        // it first.
        val openedUser = if (configured) metadata else null
        AppLogger.info("setOpen1v1User: ${openedUser != null}")
        viewModel.open1v1User.value = openedUser
    }
}
