/*
 * Holds a captured bitmap, its detection result and whether perspective was corrected.
 */
package cn.fendemex.app.screens.document

import android.graphics.Bitmap
import cn.fendemex.image.DocumentDetectionResult

internal data class GestureA4CaptureResult(
    val bitmap: Bitmap,
    val detection: DocumentDetectionResult,
    val perspectiveCorrected: Boolean
)
