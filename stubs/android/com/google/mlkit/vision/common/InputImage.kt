// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit vision-common, not on Maven
// Central): an image handed to an ML Kit detector. Only the bitmap form is used.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(
    private val bitmap: Bitmap,
    val rotationDegrees: Int,
) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    /** The bitmap the detectors read (ML Kit keeps this accessor for its own detectors). */
    fun getBitmapInternal(): Bitmap = bitmap

    companion object {
        /** [rotationDegrees] must be 0, 90, 180 or 270, as in ML Kit. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees % 90 == 0 && rotationDegrees in 0..270) {
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
            }
            return InputImage(bitmap, rotationDegrees)
        }
    }
}
