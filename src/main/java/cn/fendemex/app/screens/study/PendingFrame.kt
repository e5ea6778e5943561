/*
 * Holds one video frame buffer with its rotation, timestamp and generation, plus delivery flags
 * and an optional callback taking a bitmap and a long.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import livekit.org.webrtc.VideoFrame

data class PendingFrame(
    val buffer: VideoFrame.Buffer,
    val rotation: Int,
    val timestampMillis: Long,
    val generation: Long,
    val deliverStandardFrame: Boolean,
    val probeGestureFrame: Boolean,
    val oneShotFrameConsumer: ((Bitmap?, Long) -> Unit)?
)
