/*
 * Adapts `UploadState`'s awaiting upload into a suspend function of bytes and filename, always
 * sending upload type "work" and content type image/jpeg.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.viewmodel.UploadState

class HomeworkPhotoUploadFunction(
    private val uploadState: UploadState,
) : suspend (ByteArray, String) -> UploadFileResponse {
    override suspend fun invoke(
        imageBytes: ByteArray,
        uploadFilename: String,
    ): UploadFileResponse = uploadState.uploadFileAwait(
        imageBytes,
        uploadFilename,
        "work",
        "image/jpeg",
    )
}
