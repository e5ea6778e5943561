package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Matrix

/**
 * Texture transform matrices: [a] gives the matrix that turns texture coordinates (0..1) by
 * [degrees] about the texture's centre (identity for 0).
 */
object c7_2 {
    @JvmStatic
    fun a(degrees: Int): Matrix =
        Matrix().apply {
            preTranslate(0.5f, 0.5f)
            preRotate(degrees.toFloat())
            preTranslate(-0.5f, -0.5f)
        }
}
