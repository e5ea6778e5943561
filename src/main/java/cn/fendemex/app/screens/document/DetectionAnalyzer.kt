/*
 * Runs document detection on camera frames, at most once every 250 ms and never while an earlier
 * frame of this analyzer is still in progress. Each accepted frame becomes a bitmap and goes to
 * the detector. The result and the bitmap's size are posted to the preview view's thread as a
 * DetectionResultRunnable, which drops the result once the shared flag is set. A RuntimeException
 * is posted instead as a NATIVE_ERROR failure with size 0×0.
 */
package cn.fendemex.app.screens.document

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.DetectionFailureReason
import cn.fendemex.image.DocumentDetectionResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import cn.fendemex.app.screens.homework.yuvImageToBitmap

internal class DetectionAnalyzer(
    private val lastAnalyzeTime: Ref.LongRef,
    private val busy: AtomicBoolean,
    private val detector: A4DocumentDetector,
    private val previewView: View,
    private val detectionEnabled: AtomicBoolean,
    private val onResult: (DocumentDetectionResult, Int, Int) -> Unit
) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val now = SystemClock.elapsedRealtime()
        // A frame is skipped if it arrives less than 250 ms after the last analysed one (for
        // example, 100 ms later) or if compareAndSet finds busy already claimed.
        if (now - lastAnalyzeTime.element < 250L || !busy.compareAndSet(false, true)) {
            // Skipped frames are still closed, so the camera can keep delivering new ones.
            image.close()
            return
        }
        // Only accepted frames update the timestamp, so the 250 ms is measured between the starts
        // of two analyses.
        lastAnalyzeTime.element = now
        var sourceBitmap: Bitmap? = null
        var bitmap: Bitmap? = null
        try {
            sourceBitmap = yuvImageToBitmap(image)
            bitmap = sourceBitmap
            // yuvImageToBitmap converts and rotates in one step, so here bitmap is the source itself
            // and the source must not be recycled.
            if (bitmap !== sourceBitmap) {
                sourceBitmap.recycle()
            }
            // From here on, only `bitmap` refers to the frame, so the finally block recycles it
            // exactly once.
            sourceBitmap = null
            val detection = detector.detect(bitmap)
            // Width and height go with the result so the overlay can scale corners that are in
            // bitmap pixels.
            previewView.post(DetectionResultRunnable(detectionEnabled, onResult, detection, bitmap.width, bitmap.height))
        } catch (_: RuntimeException) {
            previewView.post(DetectionResultRunnable(detectionEnabled, onResult, DocumentDetectionResult.failure(DetectionFailureReason.NATIVE_ERROR), 0, 0))
        } finally {
            bitmap?.recycle()
            sourceBitmap?.recycle()
            busy.set(false)
            image.close()
        }
    }
}
