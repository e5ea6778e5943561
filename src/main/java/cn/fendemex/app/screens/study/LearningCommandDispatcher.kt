/*
 * Turns one classroom command received over chat into a list of room effects and runs them through
 * the given effect port. The user's metadata comes from the live call when a CallViewModel is
 * present, otherwise from the room credentials. Some branches also change the shared interaction
 * state directly before the effects run. Branches that produce an empty list leave the room
 * untouched apart from those state changes.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.StudyRoomInteractionController
import logging.AppLogger

internal suspend fun dispatchCommand(
    studyRoomRuntime: StudyRoomInteractionController,
    roomCredentials: cn.fendemex.app.ui.study.StudyRoomCredentials?,
    studyRoomEffectPort: StudyRoomEffectPort,
    callViewModel: androidx.compose.runtime.MutableState<cn.fendemex.app.rtccommon.CallViewModel?>,
    command: cn.fendemex.app.ui.study.StudyRoomCommand,
    message: chat.StudyRoomChatMessage
) {
    AppLogger.info("[IM] shared课堂指令:" + command + " sender=" + message.sender + " receiver=" + message.customData?.receiver)
    val interactionState = studyRoomRuntime.state
    val experienceClass = interactionState.isExperienceClass
    val notifier = interactionState.notifier
    val viewModel = callViewModel.value
    // Live call metadata wins; the credentials' copy is used only when there is no call or parsing
    // returns null.
    var model : cn.fendemex.app.rtc.model.MetaDataModel? = null
    if (viewModel != null) {
        AppLogger.debug("CallViewModel: getMetadata被调用")
        model = viewModel.rtcManager.parseMetadata(viewModel.room.localParticipant.metadata)
    }
    if (model == null) {
        model = roomCredentials?.metadata
    }
    val payload = when (command) {
        cn.fendemex.app.ui.study.StudyRoomCommand.ExitSelf -> {
            interactionState.resetInteraction()
            listOf(cn.fendemex.app.ui.study.LeaveRoomAction(0))
        }
        cn.fendemex.app.ui.study.StudyRoomCommand.CloseClass -> {
            interactionState.resetInteraction()
            listOf(cn.fendemex.app.ui.study.ShowNotice(cn.fendemex.app.ui.study.StudyRoomNotice.TEACHER_CLOSED_CLASS), cn.fendemex.app.ui.study.LeaveRoomAction(2000))
        }
        cn.fendemex.app.ui.study.StudyRoomCommand.OneToOneOpen -> {
            val receiver = message.customData?.receiver
            val sender = message.sender
            // Acts only when this user is the addressee: model.userId as text must equal the
            // receiver field, so a command aimed at another student yields no effects. A match
            // also means receiver is non-null, which the !! below relies on.
            if (model != null && receiver == model.userId.toString()) {
                interactionState.setPanelOpen(false)
                val updatedMetadata = notifier.withCredentials(model, sender, receiver!!)
                listOf(cn.fendemex.app.ui.study.UpdateMetadata(updatedMetadata, oneToOneActive = true), cn.fendemex.app.ui.study.SetMicrophoneEnabled(true), cn.fendemex.app.ui.study.ShowNotice(cn.fendemex.app.ui.study.StudyRoomNotice.ONE_TO_ONE_OPENED))
            } else emptyList()
        }
        cn.fendemex.app.ui.study.StudyRoomCommand.OneToOneExit -> {
            // Falls back to the notifier's stored metadata when neither the call nor the
            // credentials supplied any; if that is also null, nothing happens.
            val currentMetadata = model ?: notifier.getMetadata()
            if (currentMetadata == null) emptyList() else {
                val updatedMetadata = notifier.consumeMetadata(currentMetadata)
                buildList {
                    add(cn.fendemex.app.ui.study.UpdateMetadata(updatedMetadata, oneToOneActive = false))
                    // In an experience class the microphone is left as it is when one-to-one ends.
                    if (!experienceClass) add(cn.fendemex.app.ui.study.SetMicrophoneEnabled(false))
                    add(cn.fendemex.app.ui.study.ShowNotice(cn.fendemex.app.ui.study.StudyRoomNotice.ONE_TO_ONE_CLOSED))
                }
            }
        }
        is cn.fendemex.app.ui.study.StudyRoomCommand.ChangeAutoTurn -> {
            val open = command.isAutoTurn
            val panelOpen = interactionState.panelOpen
            // An explicit value is written straight to panelOpen; a null value toggles through
            // setPanelOpen, so an open panel receives setPanelOpen(false).
            if (open != null) panelOpen.value = open else interactionState.setPanelOpen(!panelOpen.value)
            emptyList()
        }
        is cn.fendemex.app.ui.study.StudyRoomCommand.ClassAction -> {
            interactionState.requestPage(command.action)
            emptyList()
        }
        is cn.fendemex.app.ui.study.StudyRoomCommand.PublishStream -> listOf(cn.fendemex.app.ui.study.PublishLocalStreamAction(!experienceClass, experienceClass))
        cn.fendemex.app.ui.study.StudyRoomCommand.StopPublishStream -> listOf(cn.fendemex.app.ui.study.StudyRoomNoOpEffect)
        is cn.fendemex.app.ui.study.StudyRoomCommand.DisableAudio -> listOf(cn.fendemex.app.ui.study.SetMicrophoneEnabled(false))
        is cn.fendemex.app.ui.study.StudyRoomCommand.EnableAudio -> listOf(cn.fendemex.app.ui.study.SetMicrophoneEnabled(true))
        cn.fendemex.app.ui.study.StudyRoomCommand.Ignored -> emptyList()
    }
    // Runs after the when, so state changes such as resetInteraction are already applied when the
    // effects execute.
    cn.fendemex.app.ui.study.executeStudyRoomEffects(payload, studyRoomEffectPort)
}
