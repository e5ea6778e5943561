/*
 * Declares immutable image compression settings. Callers must give the size bounds, exactSize and
 * maxFileSize, while quality, format and forceFormat have defaults.
 */
package cn.fendemex.app.util

import android.graphics.Bitmap

object ImageCompressor {
    data class CompressConfig(
        val maxWidth: Int,
        val maxHeight: Int,
        val minWidth: Int,
        val minHeight: Int,
        val exactSize: Boolean,
        val maxFileSize: Int,
        val quality: Int = 90,
        val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        val forceFormat: Boolean = true,
    ) {
        companion object
    }
}
