/*
 * Decodes an image from a Uri on the IO dispatcher, hands it to replaceBitmap along with the
 * shared bitmap and result states, and reports the outcome as a message.
 */
package cn.fendemex.app.screens.document

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import cn.fendemex.image.DocumentDetectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadImageJob(
    private val busy: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val context: Context,
    private val uri: Uri,
    private val sourceBitmap: MutableState<Bitmap?>,
    private val correctedBitmap: MutableState<Bitmap?>,
    private val result: MutableState<DocumentDetectionResult?>,
) {
    suspend fun execute() {
        busy.setFlag(true)
        message.value = null

        val decodeResult = withContext(Dispatchers.IO) {
            // runCatching turns any decode exception into a failed Result, so a failure reaches
            // the message below instead of propagating.
            runCatching {
                loadBitmapFromUri(context, uri)
            }
        }

        decodeResult.getOrNull()?.let { decoded ->
            replaceBitmap(sourceBitmap, correctedBitmap, result, decoded)
            message.value = "图片已载入：${decoded.width}×${decoded.height}"
        } ?: run {
            // On failure the state is still replaced, with null, and the message falls back to
            // fixed text when the exception carries no message.
            replaceBitmap(sourceBitmap, correctedBitmap, result, null)
            message.value = "图片加载失败：${decodeResult.exceptionOrNull()?.message ?: "未知错误"}"
        }

        busy.setFlag(false)
    }
}
