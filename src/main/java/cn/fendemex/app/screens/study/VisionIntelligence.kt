/*
 * Uploads a study frame as a JPEG and returns its URL, or null when the response code is non-zero
 * or the URL is missing or blank; upload exceptions are not caught here.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.viewmodel.UploadState

internal class VisionIntelligence(
    private val visionUploadState: UploadState,
) : suspend (ByteArray) -> String? {
    override suspend fun invoke(jpeg: ByteArray): String? {
        val response =
            visionUploadState.uploadFileAwait(
                bytes = jpeg,
                fileName = "study_frame_${System.currentTimeMillis()}.jpg",
                fileType = "study_observation",
                contentType = "image/jpeg",
            )
        return response.url?.takeIf { response.code == 0 && it.isNotBlank() }
    }
}
