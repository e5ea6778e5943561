package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Bitmap

/**
 * Hands a bitmap back once its owner is done with it: recycles it unless that already happened.
 */
object e7_2 {
    @JvmStatic
    fun a(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }
}
