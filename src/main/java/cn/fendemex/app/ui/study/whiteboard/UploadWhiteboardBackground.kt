/*
 * Uploads JPEG bytes through UploadState and, when the response has a non-blank URL and code 0,
 * dispatches a "bg" op carrying that URL. On failure, the server message, or a translated fallback
 * when it is null, goes into the caller's status state. uploadTo wraps this with local states and
 * turns the status text into a nullable error.
 */
package cn.fendemex.app.ui.study.whiteboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.Localization
import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.viewmodel.UploadState

internal suspend fun uploadWhiteboardBackground(
    uploadState: UploadState,
    bytes: ByteArray,
    controller: WhiteboardController,
    uploadingState: MutableState<Boolean>,
    statusMessageState: MutableState<String>,
) {
    uploadingState.value = true
    val response: UploadFileResponse = uploadState.uploadFileAwait(
        bytes = bytes,
        fileName = "whiteboard_bg.jpg",
        fileType = "image",
        contentType = "image/jpeg",
    )
    uploadingState.value = false
    if (response.url.isNotBlank() && response.code == 0) {
        // After a successful upload by a non-mentor, nothing is dispatched and no message is set,
        // so uploadTo returns null.
        if (controller.state.selfIsMentor) {
            controller.dispatch(
                WhiteboardOp(
                    msgId = controller.generateId(),
                    senderId = controller.senderId,
                    op = "bg",
                    url = response.url,
                )
            )
        }
    } else {
        statusMessageState.value = response.msg ?: Localization.translate("whiteboard.upload_failed")
    }
}

/** Uploads [bytes] as the board background; returns the error text, or null on success. */
internal suspend fun UploadState.uploadTo(controller: WhiteboardController, bytes: ByteArray): String? {
    val uploading = mutableStateOf(false)
    val message = mutableStateOf("")
    uploadWhiteboardBackground(this, bytes, controller, uploading, message)
    // An empty message reads as success, because only the failure branch writes it.
    return message.value.ifEmpty { null }
}
