/*
 * Turns an incoming room action message into a list of study-room commands and hands that list to
 * a callback queue along with a StudyRoomEffectPort. handleVideoMessage first settles which 1v1
 * call metadata is current, copies it into the controller's notifier, and derives the active1v1
 * flag that blocks most actions. Some actions change controller state at once, such as the page
 * mode, the panel or an interaction reset. Everything returned as a command goes to the queue
 * instead. buildStudyCaptureDisposable only packages the capture resources as a Compose
 * DisposableEffect result.
 */
package cn.fendemex.app.screens.study

import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.rtccommon.CallViewModel
import cn.fendemex.app.ui.study.CloseClassAction
import cn.fendemex.app.ui.study.ExitOneToOne
import cn.fendemex.app.ui.study.ExitRoomResult
import cn.fendemex.app.ui.study.LeaveRoomAction
import cn.fendemex.app.ui.study.Navigate
import cn.fendemex.app.ui.study.OpenOneToOne
import cn.fendemex.app.ui.study.SendCommand
import cn.fendemex.app.ui.study.SetMicrophoneEnabled
import cn.fendemex.app.ui.study.ShowNotice
import cn.fendemex.app.ui.study.StudyRoomInteractionController
import cn.fendemex.app.ui.study.StudyRoomLocalAction
import cn.fendemex.app.ui.study.StudyRoomCredentials
import cn.fendemex.app.ui.study.StudyRoomBase
import cn.fendemex.app.ui.study.StudyRoomMetadataHolder
import cn.fendemex.app.ui.study.StudyRoomNotice
import cn.fendemex.app.ui.study.UpdateMetadata
import cn.fendemex.app.ui.study.isCall1v1Configured
import cn.fendemex.app.ui.study.resolveLocalAction
import cn.fendemex.app.viewmodel.AppState
import kotlin.time.Clock
import logging.AppLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Every path ends in one enqueue call, even for unknown or rejected actions; in those cases an
 * empty list is enqueued.
 */
internal fun StudyRoomInteractionController.handleVideoMessage(
    classroomItem: ClassroomItem?,
    appState: AppState,
    localState: StudyRoomCredentials?,
    metadataHolder: StudyRoomMetadataHolder,
    effectPort: StudyRoomEffectPort,
    callState: MutableState<CallViewModel?>,
    message: ActionMessage,
) {
    AppLogger.info("handleVideoMessage action:${message.action}")
    val senderId = appState.currentUser?.id
    // 回退顺序：CallViewModel 本地参与者元数据 → 本地状态元数据
    val currentMetadata = callState.value?.let { viewModel ->
        AppLogger.info("CallViewModel: getMetadata被调用")
        // The local participant's metadata string is parsed through the session's rtcManager; when
        // no session exists, localState supplies it instead.
        viewModel.rtcManager.parseMetadata(viewModel.room.localParticipant.metadata)
    } ?: localState?.metadata
    val callViewModel = callState.value
    val sdkMetadata = callViewModel?.open1v1User?.value
    // open1v1User on the live session wins over the holder's copy;
    // StudyRoomEffectPort.updateMetadata writes it only after the session's metadata update
    // resumes.
    val effectiveMetadata = sdkMetadata ?: metadataHolder.getMetadata()
    val now = Clock.System.now().toEpochMilliseconds()
    val notifier = state
    val mentor = notifier.isMentor
    val logger = notifier.notifier
    // A candidate that is missing or not 1v1-configured is replaced by the notifier's stored
    // metadata, so active1v1 can stay true from the stored value even when the session copy is
    // null.
    val effectiveMetadataInRoom = effectiveMetadata?.takeIf { metadata ->
        isCall1v1Configured(metadata)
    } ?: logger.getMetadata()
    val active1v1 = effectiveMetadataInRoom != null
    // 同步房间内的 1v1 元数据
    if (effectiveMetadataInRoom != null && logger.getMetadata() != effectiveMetadataInRoom) {
        // Reached only when the candidate passed isCall1v1Configured, because otherwise
        // effectiveMetadataInRoom is the stored value itself and the inequality fails; the takeIf
        // therefore keeps the candidate.
        logger.metadataState.value = effectiveMetadataInRoom.takeIf { metadata ->
            isCall1v1Configured(metadata)
        }
    }

    // The audio and stream actions delegate to the notifier builders, with active1v1 passed as
    // interruptRequestPending; the remaining branches decide locally.
    val commands = when (message.action) {
        "disable_audio" -> notifier.buildPanelItems(
            message.data as? MetaDataModel,
            senderId,
            enabled = false,
            interruptRequestPending = active1v1,
        )

        "enable_audio" -> notifier.buildPanelItems(
            message.data as? MetaDataModel,
            senderId,
            enabled = true,
            interruptRequestPending = active1v1,
        )

        "publish_stream" -> notifier.buildControlItems(
            message.data as? MetaDataModel,
            senderId,
            enabled = true,
            interruptRequestPending = active1v1,
        )

        "stop_publish_stream" -> notifier.buildControlItems(
            message.data as? MetaDataModel,
            senderId,
            enabled = false,
            interruptRequestPending = active1v1,
        )

        "view_scale_large" -> {
            val pageMode = message.data?.toString()
            // pendingUserId holds the epoch-millisecond time of the last accepted page-mode
            // change, which is written in the else branch below.
            val lastModeChangedAt = notifier.pendingUserId
            when {
                active1v1 -> {
                    listOf(
                        ShowNotice(
                            StudyRoomNotice.ONE_TO_ONE_ACTIVE
                        )
                    )
                }

                notifier.interactionLocked.value -> {
                    listOf(
                        ShowNotice(
                            StudyRoomNotice.CANNOT_INTERRUPT_STUDY
                        )
                    )
                }

                // Debounce: with the last change at 10_000 ms and now at 10_050 ms, 50 < 100, so
                // the SWITCHING notice is shown and the mode stays unchanged.
                lastModeChangedAt != null && now - lastModeChangedAt < 100 -> {
                    listOf(ShowNotice(StudyRoomNotice.SWITCHING))
                }

                else -> {
                    // The page mode changes right away, not through the queue. The timestamp is
                    // refreshed only when the change is accepted, so rejected requests do not
                    // extend the 100 ms window.
                    if (pageMode != null && notifier.canInteract(pageMode)) {
                        notifier.changePageMode(pageMode)
                        notifier.pendingUserId = now
                    }
                    emptyList()
                }
            }
        }

        "change_auto_turn" -> {
            if (mentor) {
                // A Boolean payload sets the panel state exactly; any other payload, including
                // null, toggles it. Non-mentors are ignored.
                when (val enabled = message.data) {
                    is Boolean -> notifier.panelOpen.value = enabled
                    else -> notifier.setPanelOpen(!notifier.panelOpen.value)
                }
            }
            emptyList()
        }

        "home_work_take_photo" -> {
            // Only students may open the homework camera; the Navigate message carries the current
            // classroomItem, which may be null.
            if (!notifier.isStudent) {
                emptyList()
            } else if (resolveLocalAction(StudyRoomLocalAction.TAKE_HOMEWORK_PHOTO, active1v1) is ExitRoomResult) {
                listOf(
                    ShowNotice(
                        StudyRoomNotice.ONE_TO_ONE_ACTIVE
                    )
                )
            } else {
                listOf(
                    Navigate(
                        ActionMessage(
                            name = "拍照",
                            action = "home_work_take_photo",
                            screen = AppRoute.HOME_WORK_PHOTO,
                            data = classroomItem,
                        )
                    )
                )
            }
        }

        "exit_self" -> if (resolveLocalAction(StudyRoomLocalAction.EXIT_ROOM, active1v1) is ExitRoomResult) {
            // 1v1 通话时禁止主动退出
            listOf(ShowNotice(StudyRoomNotice.ONE_TO_ONE_ACTIVE))
        } else {
            // The interaction state is reset here, before the queued LeaveRoomAction with its 1000
            // ms argument is handled.
            notifier.resetInteraction()
            listOf(LeaveRoomAction(1000L))
        }

        "one_to_one_in_room_open" -> {
            val metadata = message.data as? MetaDataModel
            if (!mentor) {
                emptyList()
            } else if (notifier.videoEnabled.value) {
                listOf(
                    ShowNotice(
                        StudyRoomNotice.CANNOT_CALL_DURING_STUDY
                    )
                )
            } else if (metadata == null || senderId == null || currentMetadata == null) {
                emptyList()
            } else {
                notifier.setPanelOpen(false)
                // The new metadata starts from currentMetadata, the participant's own, with the
                // sender as from and the target as to. It is both stored by UpdateMetadata and
                // sent with OpenOneToOne, then the microphone is switched on.
                val next = logger.withCredentials(
                    metadata = currentMetadata,
                    from = senderId.toString(),
                    to = metadata.userId.toString(),
                )
                listOf(
                    UpdateMetadata(next, oneToOneActive = true),
                    SendCommand(
                        OpenOneToOne(
                            senderId = senderId,
                            targetUserId = metadata.userId,
                            metadata = next,
                        )
                    ),
                    SetMicrophoneEnabled(true),
                    ShowNotice(StudyRoomNotice.ONE_TO_ONE_OPENED),
                )
            }
        }

        "one_to_one_in_room_exit" -> {
            if (!mentor) {
                listOf(
                    ShowNotice(
                        StudyRoomNotice.STUDENT_CANNOT_CLOSE_ONE_TO_ONE
                    )
                )
            } else {
                val from = senderId
                val metadataModel = effectiveMetadataInRoom?.takeIf { metadata ->
                    isCall1v1Configured(metadata)
                }
                when {
                    from == null || metadataModel == null -> emptyList()
                    else -> {
                        // The sender must be one end of the stored call. With call1v1From "7",
                        // call1v1To "12" and sender 7, otherId is 12; a sender matching neither
                        // end, or a non-numeric id, gives null and no commands.
                        val otherId = if (from.toString() == metadataModel.call1v1From) {
                            metadataModel.call1v1To?.toIntOrNull()
                        } else if (from.toString() == metadataModel.call1v1To) {
                            metadataModel.call1v1From?.toIntOrNull()
                        } else {
                            null
                        }
                        if (otherId == null || currentMetadata == null) {
                            emptyList()
                        } else {
                            // consumeMetadata produces the cleared metadata for the local update,
                            // while ExitOneToOne still carries the old metadataModel, so the peer
                            // receives the pair being ended.
                            val next = logger.consumeMetadata(currentMetadata)
                            buildList<StudyRoomBase> {
                                add(UpdateMetadata(next, oneToOneActive = false))
                                add(
                                    SendCommand(
                                        ExitOneToOne(
                                            senderId = from,
                                            targetUserId = otherId,
                                            metadata = metadataModel,
                                        )
                                    )
                                )
                                // In experience classes the microphone stays on after the call
                                // ends.
                                if (!notifier.isExperienceClass) {
                                    add(SetMicrophoneEnabled(false))
                                }
                                add(ShowNotice(StudyRoomNotice.ONE_TO_ONE_CLOSED))
                            }
                        }
                    }
                }
            }
        }

        "close_class" -> {
            if (!mentor) {
                emptyList()
            } else if (resolveLocalAction(StudyRoomLocalAction.CLOSE_CLASS, active1v1) is ExitRoomResult) {
                listOf(
                    ShowNotice(
                        StudyRoomNotice.ONE_TO_ONE_ACTIVE
                    )
                )
            } else {
                notifier.resetInteraction()
                buildList<StudyRoomBase> {
                    // Without a classroom or a sender, no close broadcast is sent, but the mentor
                    // still leaves the room.
                    if (classroomItem != null && senderId != null) {
                        add(
                            SendCommand(
                                CloseClassAction(
                                    classroomItem.classId,
                                    senderId,
                                )
                            )
                        )
                    }
                    add(LeaveRoomAction(1000L))
                }
            }
        }

        else -> emptyList()
    }
    // The queue receives both the command list and the port whose methods carry out each command.
    actions.callbackQueue.enqueue(commands, effectPort)
}

/**
 * Passes every argument unchanged, in the same order, to StudyCaptureDisposable, which becomes the
 * DisposableEffect's result.
 */
@Suppress("LongParameterList")
internal fun DisposableEffectScope.buildStudyCaptureDisposable(
    isLeaving: AtomicBoolean,
    gestureCaptureController: StudyRoomGestureCaptureController,
    captureExecutor: ExecutorService,
    captureHandler: Handler,
    pendingPixelCopy: AtomicReference<Any?>,
    cleanupRtcRef: AtomicReference<Any?>,
    callState: MutableState<CallViewModel?>,
): DisposableEffectResult = StudyCaptureDisposable(
    isLeaving,
    gestureCaptureController,
    captureExecutor,
    captureHandler,
    pendingPixelCopy,
    cleanupRtcRef,
    callState,
)
