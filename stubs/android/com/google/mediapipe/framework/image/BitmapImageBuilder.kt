// Stand-in for com.google.mediapipe.framework.image.BitmapImageBuilder (MediaPipe tasks-vision).
package com.google.mediapipe.framework.image

import android.graphics.Bitmap

class BitmapImageBuilder(private val bitmap: Bitmap) {
    fun build(): MPImage = MPImage(bitmap)
}
