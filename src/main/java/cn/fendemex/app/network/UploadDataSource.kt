/*
 * Contract for checking an image by URL and uploading raw file bytes; uploads default to a generic
 * binary content type and return a wrapped JSON response.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.BaseResponse
import kotlinx.serialization.json.JsonElement

interface UploadDataSource {
    suspend fun checkImage(url: String): ImageCheckResult
    suspend fun uploadFile(
        fileBytes: ByteArray,
        fileName: String,
        fileType: String,
        contentType: String = "application/octet-stream",
    ): BaseResponse<JsonElement>
}
