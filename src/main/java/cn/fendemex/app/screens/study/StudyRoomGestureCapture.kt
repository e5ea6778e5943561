/*
 * Holds one gesture-triggered capture: image, recognition confidence and frame timestamp.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap

data class StudyRoomGestureCapture(
    val bitmap: Bitmap,
    val confidence: Float,
    val timestampMillis: Long
)
