/*
 * Holds one captured bitmap with its capture id, page id and version.
 */
package study

import android.graphics.Bitmap

data class StudyCapture(
    val captureId: String,
    val pageId: Long,
    val version: Int,
    val bitmap: Bitmap
)
