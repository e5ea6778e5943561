/*
 * Adapts a detector's rectifyPreview call to a function from a bitmap and its corners to an
 * optional rectified bitmap.
 */
package cn.fendemex.app.screens.document

import android.graphics.Bitmap
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.DocumentCorners

internal class GestureA4CaptureProcessorRectify(private val detector: A4DocumentDetector) : (Bitmap, DocumentCorners) -> Bitmap? {
    override fun invoke(p1: Bitmap, p2: DocumentCorners): Bitmap? = detector.rectifyPreview(p1, p2)
}
