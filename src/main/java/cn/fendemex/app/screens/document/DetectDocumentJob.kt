/*
 * Detects a document in a bitmap snapshot on a background dispatcher and publishes the result into
 * shared Compose state, clearing any earlier rectified image and message. The job takes ownership
 * of the snapshot and recycles it at the end, so callers must not use it afterwards.
 */
package cn.fendemex.app.screens.document

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.DocumentDetectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DetectDocumentJob(
    private val snapshot: Bitmap,
    private val busy: MutableState<Boolean>,
    private val detector: A4DocumentDetector,
    private val correctedBitmap: MutableState<Bitmap?>,
    private val result: MutableState<DocumentDetectionResult?>,
    private val message: MutableState<String?>,
) {
    suspend fun execute() {
        busy.setFlag(true)
        try {
            val detected = withContext(Dispatchers.Default) {
                detector.detect(snapshot)
            }

            // A new detection makes the old rectified bitmap stale, so it is recycled before the
            // reference is dropped.
            correctedBitmap.value?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
            }
            correctedBitmap.value = null
            result.value = detected
            message.value = null
        } finally {
            // The snapshot is released whether or not detection succeeded
            if (!snapshot.isRecycled) {
                snapshot.recycle()
            }
            busy.setFlag(false)
        }
    }
}
