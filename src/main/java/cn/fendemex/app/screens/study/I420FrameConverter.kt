/*
 * Converts a WebRTC I420 video frame into an upright ARGB_8888 Bitmap. A frame larger than maxSize
 * on either side is first downscaled to an I420 copy with even dimensions. The Y, U and V planes
 * are then converted pixel by pixel into an int array, and the bitmap is rotated by the given
 * rotation. The input buffer is released on every path, so the caller hands over its reference and
 * must not use the buffer afterwards.
 */
package cn.fendemex.app.screens.study

import android.graphics.Bitmap
import android.graphics.Matrix
import livekit.org.webrtc.VideoFrame

object I420FrameConverter {
    fun toBitmap(buffer: VideoFrame.I420Buffer, rotation: Int, maxSize: Int): Bitmap {
        var scaledForEncode: VideoFrame.Buffer? = null
        return try {
            val source: VideoFrame.I420Buffer =
                if (buffer.width > maxSize || buffer.height > maxSize) {
                    val scale = minOf(maxSize.toFloat() / buffer.width, maxSize.toFloat() / buffer.height)
                    // Clearing the low bit rounds each side down to an even size, which the
                    // half-resolution chroma planes need; e.g. 800x600 with maxSize 500 gives
                    // scale 0.625, so 500x375 becomes 500x374.
                    val targetWidth = (buffer.width * scale).toInt() and 1.inv()
                    val targetHeight = (buffer.height * scale).toInt() and 1.inv()
                    val scaledBuffer = buffer.cropAndScale(0, 0, buffer.width, buffer.height, targetWidth, targetHeight)
                    val scaledI420 =
                        try {
                            scaledBuffer.toI420() ?: error("降采样帧无法转换为I420格式")
                        } finally {
                            // The intermediate scaled buffer is released whether or not toI420
                            // succeeds, so only the I420 copy outlives this block.
                            scaledBuffer.release()
                        }
                    // Kept so the finally block can release the downscaled copy separately from
                    // the caller's buffer.
                    scaledForEncode = scaledI420
                    scaledI420
                } else {
                    buffer
                }
            val width = source.width
            val height = source.height
            val rgbaBuffer = IntArray(width * height)
            val yStride = source.strideY
            val uStride = source.strideU
            val vStride = source.strideV
            val yPlane = source.dataY
            val uPlane = source.dataU
            val vPlane = source.dataV
            // BT.601 limited-range YUV to ARGB in 10-bit fixed point.
            for (row in 0 until height) {
                // Each U and V sample covers a 2x2 block of luma pixels, so the chroma row and
                // column are halved.
                val uvRow = row / 2
                val yIndex = row * yStride
                val uvIndex = uvRow * uStride
                val vvIndex = uvRow * vStride
                for (col in 0 until width) {
                    val yVal = (yPlane[yIndex + col].toInt() and 0xFF)
                    val uVal = (uPlane[uvIndex + col / 2].toInt() and 0xFF) - 128
                    val vVal = (vPlane[vvIndex + col / 2].toInt() and 0xFF) - 128
                    val c = (yVal - 16).coerceAtLeast(0)
                    // shr 10 divides the fixed-point sums by 1024; any result outside 0..255 is
                    // clamped just below.
                    var r = (1192 * c + 1634 * vVal) shr 10
                    var g = (1192 * c - 833 * vVal - 400 * uVal) shr 10
                    var b = (1192 * c + 2066 * uVal) shr 10
                    r = r.coerceIn(0, 255)
                    g = g.coerceIn(0, 255)
                    b = b.coerceIn(0, 255)
                    rgbaBuffer[row * width + col] = 0xFF000000.toInt() or (r shl 16) or (g shl 8) or b
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(rgbaBuffer, 0, width, 0, 0, width, height)
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // createBitmap can return the source bitmap itself, and recycling it then would
                // destroy the result.
                if (rotated != bitmap) {
                    bitmap.recycle()
                }
                rotated
            } else {
                bitmap
            }
        } finally {
            scaledForEncode?.release()
            buffer.release()
        }
    }
}
