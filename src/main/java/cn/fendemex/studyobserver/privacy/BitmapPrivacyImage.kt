package cn.fendemex.studyobserver.privacy

import android.graphics.Bitmap
import java.io.Closeable

/**
 * Android-local image wrapper around a [Bitmap]; closing it recycles the bitmap.
 */
class BitmapPrivacyImage(
    val bitmap: Bitmap,
) : Closeable {
    /**
     * Guarded so a second close never recycles an already recycled bitmap.
     */
    override fun close() {
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
