/*
 * Rectifies the perspective of a bitmap snapshot with the given corners on a background
 * dispatcher, then stores the rectified bitmap and a status message in Compose state. The job owns
 * the snapshot and recycles it in the finally block.
 */
package cn.fendemex.app.screens.document

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.DocumentCorners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RectifyDocumentJob(
    private val snapshot: Bitmap,
    private val busy: MutableState<Boolean>,
    private val detector: A4DocumentDetector,
    private val corners: DocumentCorners,
    private val correctedBitmap: MutableState<Bitmap?>,
    private val message: MutableState<String?>,
) {
    suspend fun execute() {
        busy.setFlag(true)
        try {
            val corrected = withContext(Dispatchers.Default) {
                detector.rectify(snapshot, corners)
            }

            // The previous rectified bitmap is recycled even when rectify returns null, so a
            // failed attempt leaves correctedBitmap null and shows the failure message.
            correctedBitmap.value?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
            }
            correctedBitmap.value = corrected
            message.value = if (corrected == null) "透视裁剪失败" else "透视裁剪完成：${corrected.width}×${corrected.height}"
        } finally {
            // The snapshot is released whether or not rectification succeeded
            if (!snapshot.isRecycled) {
                snapshot.recycle()
            }
            busy.setFlag(false)
        }
    }
}
