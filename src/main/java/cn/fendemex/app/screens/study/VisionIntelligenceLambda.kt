/*
 * Answers a user message about an image by passing the base64 image and its MIME type to the
 * shared StudyRoomVisionResponder, with an empty study context.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.ui.study.StudyRoomVisionResponder

internal class VisionIntelligenceLambda {
    suspend operator fun invoke(userMessage: String, imageBase64: String, mimeType: String): String =
        StudyRoomVisionResponder.getInstance().respond(
            userMessage = userMessage,
            imageBase64Url = imageBase64,
            imageMimeType = mimeType,
            studyContext = "",
        )
}
