package cn.fendemex.app.screens.study

import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.ui.study.FocusUpdated
import cn.fendemex.app.ui.study.RaisedHandDetected
import cn.fendemex.app.ui.study.StudentNeedAnswering
import cn.fendemex.app.ui.study.StudyRoomSceneDetected
import cn.fendemex.app.ui.study.StudyRoomVisionAnalysisError
import cn.fendemex.app.ui.study.StudyRoomVisionResponder
import cn.fendemex.app.ui.study.VoiceQuestionAnswered
import logging.AppLogger

/** The model endpoint the vision requests name; the same placeholder id as cn.fendemex.ai.AiClient. */
private const val VISION_MODEL = "ep-YOUR-MODEL-ENDPOINT-ID"

/** The vision intelligence's request: image, prompt and session id go to the responses proxy. */
internal val studyRoomVisionRequest: suspend (String, String, String) -> String? = { imageUrl, prompt, sessionId ->
    StudyRoomVisionResponder.respond(imageUrl, prompt, sessionId, VISION_MODEL)
}

/**
 * Logs one vision event and turns the ones the room must hear of into a message, as the
 * decompiled observer-event lambda (TaggedLambda kind 13) did: a focus score below 50, a raised
 * hand, a question that needs answering and a spoken question with its answer.
 */
internal fun visionEventMessage(event: Any): ActionMessage? {
    when (event) {
        is StudyRoomSceneDetected -> AppLogger.logger.debug("LearningScreen 视觉场景=${event.scene}")
        is FocusUpdated -> AppLogger.logger.debug("LearningScreen 专注度=${event.score}, level=${event.level}")
        is StudyRoomVisionAnalysisError -> AppLogger.logger.warn("LearningScreen 视觉分析失败 stage=${event.phase}: ${event.message}")
        RaisedHandDetected -> AppLogger.logger.info("LearningScreen 检测到学生举手")
        is StudentNeedAnswering -> AppLogger.logger.info("LearningScreen 检测到学生需要答疑")
        is VoiceQuestionAnswered -> AppLogger.logger.info("LearningScreen 语音触发答疑完成")
    }
    return when {
        // Only a score below 50 alerts: 49 sends a message, 50 does not.
        event is FocusUpdated && event.score < 50 -> ActionMessage(
            "LOW_FOCUS_ALERT",
            "LOW_FOCUS_ALERT",
            AppRoute.STUDY_ROOM_STUDENT_LEARNING,
            "学生专注度较低(${event.score}分)",
        )
        event == RaisedHandDetected -> ActionMessage(
            "STUDENT_RAISE_HAND",
            "STUDENT_RAISE_HAND",
            AppRoute.STUDY_ROOM_STUDENT_LEARNING,
            "学生举手,需要学长关注",
        )
        event is StudentNeedAnswering -> ActionMessage(
            "STUDENT_NEED_ANSWERING",
            "STUDENT_NEED_ANSWERING",
            AppRoute.STUDY_ROOM_STUDENT_LEARNING,
            buildString {
                append(event.answer)
                val imageUrl = event.imageUrl
                if (imageUrl != null) {
                    append("\n图片URL: ")
                    append(imageUrl)
                }
            },
        )
        event is VoiceQuestionAnswered -> ActionMessage(
            "VOICE_TRIGGERED_QUESTION",
            "VOICE_TRIGGERED_QUESTION",
            AppRoute.STUDY_ROOM_STUDENT_LEARNING,
            buildString {
                append("语音内容: ")
                append(event.voiceText)
                if (event.answer.isNotBlank()) {
                    append("\n解答建议: ")
                    append(event.answer)
                }
                val imageUrl = event.imageUrl
                if (imageUrl != null) {
                    append("\n图片URL: ")
                    append(imageUrl)
                }
            },
        )
        else -> null
    }
}
