// Stand-in for com.google.mediapipe.framework.image.MPImage (MediaPipe tasks-vision, not on Maven
// Central): an image handed to a MediaPipe task. Only the bitmap form is used.
package com.google.mediapipe.framework.image

import android.graphics.Bitmap
import java.io.Closeable

class MPImage internal constructor(
    internal val bitmap: Bitmap,
) : Closeable {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    /** Releases the image; as in MediaPipe, the wrapped bitmap itself stays the caller's. */
    override fun close() {}
}
