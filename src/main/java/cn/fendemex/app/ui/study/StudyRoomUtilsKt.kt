/*
 * Helpers for the study-room chat and its side effects. They build an outgoing text message, read
 * a message's text, and run a list of effects against a port. executeStudyRoomEffects handles the
 * effects one by one in order and can suspend, so a later effect waits for the earlier ones. Each
 * notice ends up either as a dialog message on the port's state holder or as a toast.
 */
package cn.fendemex.app.ui.study

import chat.StudyRoomChatMessage
import cn.fendemex.app.Localization
import cn.fendemex.app.components.showToast
import cn.fendemex.app.im.model.CustomData
import cn.fendemex.app.model.User
import cn.fendemex.app.screens.study.StudyRoomEffectPort
import kotlinx.coroutines.delay

internal fun buildTextMessage(
    booksKey: String,
    currentUser: User,
    text: String,
    replyTo: StudyRoomChatMessage?,
    atUserIds: List<String>?
): CustomData {
    // The quote fields are all null when replyTo is null. The quoted sender name falls back to the
    // sender id. Duplicate mention ids are removed, and a null or empty list is sent as null.
    return CustomData(
        action = "text_message",
        msgType = "msg_type_text",
        senderId = currentUser.id.toString(),
        faceUrl = currentUser.avatar,
        nickName = currentUser.username,
        receiver = booksKey,
        text = text,
        quoteMsgId = replyTo?.id,
        quoteText = replyTo?.let(::getMessageText),
        quoteSenderId = replyTo?.sender,
        quoteSenderName = replyTo?.senderName ?: replyTo?.sender,
        atUserList = atUserIds?.distinct()?.takeIf { it.isNotEmpty() }
    )
}

/**
 * Uses the text in customData and falls back to the plain message text only when customData or its
 * text is null.
 */
internal fun getMessageText(message: StudyRoomChatMessage): String {
    return message.customData?.text ?: message.text
}

/**
 * A LeaveRoomAction with a delay holds back every effect listed after it.
 */
internal suspend fun executeStudyRoomEffects(effects: List<StudyRoomBase>, port: StudyRoomEffectPort) {
    for (effect in effects) {
        when (effect) {
            is SendCommand -> port.sendCommand(effect.command)
            is UpdateMetadata -> port.updateMetadata(effect.metadata, effect.oneToOneActive)
            is ShowNotice -> {
                val message = when (effect.notice) {
                    StudyRoomNotice.SWITCHING -> {
                        Localization.translate("study_room.switching")
                    }
                    StudyRoomNotice.ONE_TO_ONE_OPENED -> {
                        Localization.translate("study_room.open_1v1_call")
                    }

                    StudyRoomNotice.ONE_TO_ONE_CLOSED -> {
                        Localization.translate("study_room.close_1v1_call")
                    }

                    StudyRoomNotice.ONE_TO_ONE_ACTIVE -> {
                        Localization.translate("study_room.in_1v1_call_warning")
                    }

                    StudyRoomNotice.TEACHER_CLOSED_CLASS -> {
                        Localization.translate("study_room.teacher_closed_class")
                    }

                    StudyRoomNotice.CANNOT_CALL_DURING_STUDY -> {
                        Localization.translate("study_room.cannot_call_in_study")
                    }

                    StudyRoomNotice.CANNOT_INTERRUPT_STUDY -> {
                        Localization.translate("study_room.cannot_interrupt_in_study")
                    }

                    StudyRoomNotice.STUDENT_CANNOT_CLOSE_ONE_TO_ONE -> {
                        Localization.translate("study_room.student_cannot_close_1v1")
                    }
                }

                // The 1v1 call warning and the closed-class notice are shown as a dialog, all others as a toast
                val presentation = when (effect.notice) {
                    StudyRoomNotice.ONE_TO_ONE_ACTIVE,
                    StudyRoomNotice.TEACHER_CLOSED_CLASS -> StudyRoomNoticePresentation.DIALOG

                    else -> StudyRoomNoticePresentation.TOAST
                }

                when (presentation) {
                    StudyRoomNoticePresentation.DIALOG -> {
                        // Puts the message in the port's state holder, which is where the dialog
                        // text is read from.
                        port.stateHolder.value = message
                    }

                    StudyRoomNoticePresentation.TOAST -> {
                        showToast(port.application, message)
                    }
                }
            }

            is PublishLocalStreamAction -> {
                // These RTC calls are skipped without error when rtcSessionState holds no session.
                port.rtcSessionState.value?.publish(effect.openVideo, effect.openMic)
            }

            StudyRoomUnpublishLocalAction -> {
                port.rtcSessionState.value?.unpublishAll()
            }

            is SetMicrophoneEnabled -> {
                if (effect.enabled) {
                    port.rtcSessionState.value?.enableMicrophone()
                } else {
                    port.rtcSessionState.value?.disableMicrophone()
                }
            }

            is Navigate -> port.onEvent(effect.message)
            is LeaveRoomAction -> {
                // Leaves the room, waits the given milliseconds if the delay is positive, then
                // dismisses. A zero or negative delay dismisses at once.
                port.leaveRoom()
                if (effect.delayMillis > 0L) {
                    delay(effect.delayMillis)
                }
                port.onDismiss()
            }
        }
    }
}
