package cn.fendemex.app.screens.document

import android.graphics.Bitmap

/**
 * Runs one A4 capture on a camera frame for the gesture test screen and returns the
 * perspective-corrected page, or null when no paper was found in the frame.
 */
class HomeworkA4DetectionAnalyzer {
    private val processor = A4CaptureProcessor()

    fun analyze(bitmap: Bitmap): Bitmap? {
        val result = processor.process(bitmap) ?: return null
        return if (result.perspectiveCorrected) result.bitmap else null
    }
}
