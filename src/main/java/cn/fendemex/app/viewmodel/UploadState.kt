/*
 * Tracks a single file upload as Compose-observable state, sends the bytes through an upload data
 * source and, for image URLs, through a server image check. uploadFile launches uploadFileAwait in
 * the held scope and hands the resulting response to a callback. uploadFileAwait resets the state,
 * uploads, decodes the JSON payload and records progress, error text and the response. Exceptions
 * from the upload, the decoding or the check are turned into a response with an error code rather
 * than rethrown. Setters are private, so callers change state only through clearError,
 * resetUploadState and setError.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import cn.fendemex.app.model.UploadFileResponse
import cn.fendemex.app.network.ImageCheckResult
import cn.fendemex.app.network.UploadDataSource
import cn.fendemex.app.network.UploadRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.Localization
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class UploadState(
    private val repository: UploadDataSource,
    private val scope: CoroutineScope,
) {
    var uploadFileResponse by mutableStateOf<UploadFileResponse?>(null)
        private set
    var isLoading by mutableStateOf(false)
        private set
    var uploadProgress by mutableStateOf(0)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Defaults to the UploadRepository object and a scope on the default dispatcher with its own
     * Job.
     */
    constructor() : this(UploadRepository, CoroutineScope(Dispatchers.Default + Job()))

    /**
     * Shared failure path: it stores the message, zeroes progress and drops any response, then
     * returns a response that carries the code, the message and the file name, with empty or zero
     * values in the other fields.
     */
    private fun failureResponse(
        code: Int,
        message: String,
        fileName: String,
    ): UploadFileResponse {
        errorMessage = message
        uploadProgress = 0
        uploadFileResponse = null
        return UploadFileResponse(
            code,
            message,
            "",
            fileName,
            0L,
            "",
        )
    }

    fun uploadFile(
        fileBytes: ByteArray,
        fileName: String,
        fileType: String,
        contentType: String = "application/octet-stream",
        onSuccess: (UploadFileResponse) -> Unit = {},
    ) {
        // The callback runs inside the scope and also receives failure responses, because
        // uploadFileAwait turns caught exceptions into a returned response.
        scope.launch {
            onSuccess(uploadFileAwait(fileBytes, fileName, fileType, contentType))
        }
    }

    suspend fun uploadFileAwait(
        bytes: ByteArray,
        fileName: String,
        fileType: String,
        contentType: String = "application/octet-stream",
    ): UploadFileResponse {
        // The state is reset before the network call, so observers never see the previous upload's
        // response or error while this one runs.
        isLoading = true
        errorMessage = null
        uploadProgress = 0
        uploadFileResponse = null

        return try {
            val result = repository.uploadFile(bytes, fileName, fileType, contentType)

            // The server code string is parsed to an int, so "404" gives 404, while a null or
            // non-numeric code gives -1. A null msg falls back to the localized upload failure
            // text.
            if (!result.isSuccess || result.data == null) {
                failureResponse(
                    code = result.code?.toIntOrNull() ?: -1,
                    message = result.msg ?: Localization.translate("upload.upload_failed"),
                    fileName = fileName
                )
            } else {
                val responseData = result.data
                val uploadResponse =
                    JsonElementUtil.decodeJson.decodeFromJsonElement(
                        UploadFileResponse.serializer(),
                        responseData
                    )

                uploadFileResponse = uploadResponse
                uploadProgress = 100

                // Lowercasing makes the extension test case-insensitive: "A.PNG" counts as an
                // image, while ".webp" or a URL ending in a query string does not.
                val url = uploadResponse.url.lowercase()
                val isImage =
                    url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")

                // Uploaded images are additionally checked by the server
                if (isImage) {
                    val checkResult = checkImageUsingNewApi(uploadResponse.url)
                    // A check code of 1 rejects the image. The decoded response is changed in
                    // place, so the returned object and uploadFileResponse both carry that code.
                    // The message is the check failure text plus ": detail", or the text alone
                    // when the detail is blank. Progress drops to 0, but the response stays set,
                    // unlike on the failure path.
                    if (checkResult.code == 1) {
                        val detail = checkResult.msg.orEmpty().ifBlank { null }
                        errorMessage = listOfNotNull(
                            Localization.translate("upload.image_check_failed"),
                            detail,
                        ).joinToString(": ")
                        uploadProgress = 0
                        uploadResponse.code = checkResult.code
                        uploadResponse.msg = errorMessage
                    }
                }

                uploadResponse
            }

        } catch (e: Exception) {
            // A non-blank exception message is appended after a colon, so the error reads as
            // "upload failed text: cause".
            failureResponse(
                code = -1,
                message = listOfNotNull(
                    Localization.translate("upload.upload_failed"),
                    e.message.orEmpty().ifBlank { null },
                ).joinToString(": "),
                fileName = fileName
            )
        } finally {
            // Runs on every exit path, including failures, so the loading flag is always cleared
            // when the call ends.
            isLoading = false
        }
    }

    /**
     * On an exception this records the error text and returns a default ImageCheckResult, which
     * uploadFileAwait then tests for code 1 like any other result.
     */
    suspend fun checkImageUsingNewApi(imageUrl: String): ImageCheckResult {
        return try {
            repository.checkImage(imageUrl)
        } catch (e: Exception) {
            errorMessage = listOfNotNull(
                Localization.translate("upload.image_check_failed"),
                e.message.orEmpty().ifBlank { null },
            ).joinToString(": ")
            ImageCheckResult()
        }
    }

    fun clearError() {
        errorMessage = null
    }

    /**
     * This also clears isLoading. An uploadFileAwait that is still running will write its own
     * result when it finishes.
     */
    fun resetUploadState() {
        uploadFileResponse = null
        uploadProgress = 0
        errorMessage = null
        isLoading = false
    }

    fun setError(message: String) {
        errorMessage = message
    }
}
