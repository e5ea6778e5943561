package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Bitmap

/**
 * Releases a captured still that will not be used any more.
 */
object j7_2 {
    @JvmStatic
    fun a(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }
}
