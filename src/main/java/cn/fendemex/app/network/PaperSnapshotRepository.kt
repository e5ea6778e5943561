/*
 * Validates a JPEG or PNG image, uploads it through the injected data source, and returns it as a
 * PaperSnapshot. The two public functions differ only in file extension and content type and both
 * delegate to uploadImage. That function runs these steps in order: size checks, upload,
 * cancellation check, decoding the response, building and validating the snapshot, a server image
 * check on its URL, and a final cancellation check. Bad input fails with IllegalArgumentException
 * from require, and a failed step fails with IllegalStateException from check.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.ui.study.paper.PaperSnapshot
import kotlinx.coroutines.ensureActive
import app.paper.PaperToolSignals
import kotlin.coroutines.coroutineContext

class PaperSnapshotRepository(private val uploads: UploadDataSource = UploadRepository) {
    suspend fun upload(bytes: ByteArray, id: String, width: Int, height: Int): PaperSnapshot {
        return uploadImage(
            bytes = bytes,
            imageId = id,
            width = width,
            height = height,
            extension = "jpg",
            contentType = "image/jpeg"
        )
    }

    suspend fun uploadInk(bytes: ByteArray, id: String, width: Int, height: Int): PaperSnapshot {
        return uploadImage(
            bytes = bytes,
            imageId = id,
            width = width,
            height = height,
            extension = "png",
            contentType = "image/png"
        )
    }

    private suspend fun uploadImage(
        bytes: ByteArray,
        imageId: String,
        width: Int,
        height: Int,
        extension: String,
        contentType: String,
    ): PaperSnapshot {
        // at most 8 MiB
        require(bytes.isNotEmpty() && bytes.size <= 8388608)
        // Both sides must be 1 to 4096, so a zero or negative size fails before any network call.
        require(width in 1..4096 && height in 1..4096)
        val uploaded = uploads.uploadFile(
            fileBytes = bytes,
            fileName = "paper_$imageId.$extension",
            fileType = "image",
            contentType = contentType
        )
        // Throws if the coroutine was cancelled while the upload ran, so a cancelled caller's
        // response is never decoded.
        coroutineContext.ensureActive()
        check(uploaded.isSuccess && uploaded.data != null) { "Paper upload failed" }
        val upload = JsonElementUtil.decodeJson.decodeFromJsonElement(
            UploadFileResponse.serializer(),
            requireNotNull(uploaded.data)
        )
        // The upload call can succeed yet the decoded body can still carry a non-zero code, which
        // counts as a rejection.
        check(upload.code == 0) { "Paper upload rejected" }
        val snapshot = PaperSnapshot(
            id = imageId,
            url = upload.url,
            width = width,
            height = height
        )
        check(PaperToolSignals.isValidSnapshot(snapshot)) { "Invalid paper snapshot" }
        // Only a URL accepted by the checks above reaches the image check, and the snapshot is
        // returned only when that check also reports code 0.
        val checked = uploads.checkImage(upload.url)
        check(checked.code == 0) { "Paper image check failed" }
        coroutineContext.ensureActive()
        return snapshot
    }
}
