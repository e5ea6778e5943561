package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.StudyRoomInteractionController
import logging.AppLogger

internal suspend fun dispatchCommand(
    studyRoomRuntime: StudyRoomInteractionController,
    roomCredentials: cn.fendemex.app.ui.study.StudyRoomCredentials?,
    studyRoomEffectPort: StudyRoomEffectPort,
    callViewModel: androidx.compose.runtime.MutableState<cn.fendemex.app.rtccommon.CallViewModel?>,
    command: cn.fendemex.app.ui.study.StudyRoomCommand,
    message: chat.ChatMessage
) {
    AppLogger.info("[IM] shared课堂指令:" + command + " sender=" + message.sender + " receiver=" + message.customData?.receiver)
    val session = studyRoomRuntime.session
    val interactionState = studyRoomRuntime.state
    val experienceClass = interactionState.experienceClass
    val notifier = interactionState.notifier
    val viewModel = callViewModel.value
    // Metadata parsed from the live call's local participant wins; the room credentials' metadata
    // is used when there is no call or parsing gives null.
    var model : cn.fendemex.app.rtc.model.MetaDataModel? = null
    if (viewModel != null) {
        AppLogger.debug("CallViewModel: getMetadata被调用")
        model = viewModel.rtcManager.parseMetadata(viewModel.room.localParticipant.metadata)
    }
    if (model == null) {
        model = roomCredentials?.metadata
    }
    // This when has no else branch, so every new command type needs its own case here.
    val payload = when (command) {
        // Start leaves with a delay of 0, while teacher-close first shows a notice and leaves with
        // 2000.
        cn.fendemex.app.ui.study.StudyRoomStartCommand -> {
            interactionState.resetInteraction()
            listOf(cn.fendemex.app.ui.study.LeaveRoomAction(0))
        }
        cn.fendemex.app.ui.study.StudyRoomTeacherClosedCommand -> {
            interactionState.resetInteraction()
            listOf(cn.fendemex.app.ui.study.ShowNotice(cn.fendemex.app.ui.study.StudyRoomNotice.TEACHER_CLOSED_CLASS), cn.fendemex.app.ui.study.LeaveRoomAction(2000))
        }
        cn.fendemex.app.ui.study.StudyRoomOneToOneOpenCommand -> {
            val receiver = message.customData?.receiver
            val sender = message.sender
            // The command only applies when the receiver equals this user's id as a string; that
            // match also makes the receiver non-null below. Any other receiver, or no metadata,
            // gives no effects.
            if (model != null && receiver == model.userId.toString()) {
                interactionState.setPanelOpen(false)
                val updatedMetadata = notifier.withCredentials(model, sender, receiver!!)
                listOf(cn.fendemex.app.ui.study.UpdateMetadata(updatedMetadata, state = true), cn.fendemex.app.ui.study.SetMicrophoneEnabled(true), cn.fendemex.app.ui.study.ShowNotice(cn.fendemex.app.ui.study.StudyRoomNotice.ONE_TO_ONE_OPENED))
            } else emptyList()
        }
        cn.fendemex.app.ui.study.StudyRoomOneToOneCloseCommand -> {
            // Falls back to the notifier's stored metadata; with none, the command produces
            // nothing.
            val currentMetadata = model ?: notifier.getMetadata()
            if (currentMetadata == null) emptyList() else {
                val updatedMetadata = notifier.consumeMetadata(currentMetadata)
                buildList {
                    add(cn.fendemex.app.ui.study.UpdateMetadata(updatedMetadata, state = false))
                    // Experience classes keep the microphone on after one-to-one ends.
                    if (!experienceClass) add(cn.fendemex.app.ui.study.SetMicrophoneEnabled(false))
                    add(cn.fendemex.app.ui.study.ShowNotice(cn.fendemex.app.ui.study.StudyRoomNotice.ONE_TO_ONE_CLOSED))
                }
            }
        }
        is cn.fendemex.app.ui.study.StudyRoomToggleHandCommand -> {
            val open = command.open
            val panelOpen = interactionState.panelOpen
            // An explicit value sets the panel directly; null flips its current state.
            if (open != null) panelOpen.value = open else interactionState.setPanelOpen(!panelOpen.value)
            emptyList()
        }
        is cn.fendemex.app.ui.study.ChangePage -> {
            interactionState.requestPage(command.pageMode)
            emptyList()
        }
        is cn.fendemex.app.ui.study.StudyRoomSpeakRequestCommand -> listOf(cn.fendemex.app.ui.study.PublishLocalStreamAction(!experienceClass, experienceClass))
        cn.fendemex.app.ui.study.StudyRoomCloseRequestCommand -> listOf(cn.fendemex.app.ui.study.StudyRoomNoOpEffect)
        is cn.fendemex.app.ui.study.StudyRoomDisableCommand -> listOf(cn.fendemex.app.ui.study.SetMicrophoneEnabled(false))
        is cn.fendemex.app.ui.study.StudyRoomEnableCommand -> listOf(cn.fendemex.app.ui.study.SetMicrophoneEnabled(true))
        cn.fendemex.app.ui.study.StudyRoomIgnoredCommand -> emptyList()
    }
    // Every branch yields a list, possibly empty, and it is always passed to execute.
    session.execute(payload, studyRoomEffectPort)
}
