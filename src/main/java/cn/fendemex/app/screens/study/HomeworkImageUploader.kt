/*
 * Uploads JPEG bytes through UploadState under the "work" category and turns the response into
 * either a URL or null.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.viewmodel.UploadState

/** 上传作业判定图片（observation 图）。上传成功且带 URL 时返回该 URL，否则返回 null。 */
internal class HomeworkImageUploader(
    private val uploadState: UploadState,
) {
    suspend operator fun invoke(bytes: ByteArray): String? {
        // The millisecond timestamp gives uploads made in different milliseconds different names.
        val filename = "observation_${System.currentTimeMillis()}.jpg"
        val r = uploadState.uploadFileAwait(bytes, filename, "work", "image/jpeg")
        // Success needs both code 0 and a non-empty URL.
        return if (r.code == 0 && !r.url.isNullOrEmpty()) r.url else null
    }
}
