/*
 * Adapts a detector's detect call to a plain function from a bitmap to a detection result.
 */
package cn.fendemex.app.screens.document

import android.graphics.Bitmap
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.DocumentDetectionResult

internal class GestureA4CaptureProcessorDetect(private val detector: A4DocumentDetector) : (Bitmap) -> DocumentDetectionResult {
    override fun invoke(p1: Bitmap): DocumentDetectionResult = detector.detect(p1)
}
