/*
 * Turns the Y plane of an I420 frame into a fixed 620 x 878 luma image. Rows are copied out of the
 * frame, and each output pixel is bilinearly sampled through per-axis maps that fit the rotated
 * frame into the viewport from PaperViewportFit. Values are then expanded from studio to full
 * range, and the result goes through BlackWhiteFrameFilter. The axis maps are rebuilt only when
 * width, height or rotation change, and all buffers are instance fields reused on every call.
 */
package cn.fendemex.app.screens.study.paper

import app.paper.PaperViewportFit
import cn.fendemex.app.ui.study.paper.PaperViewport
import cn.fendemex.image.BlackWhiteFrameFilter
import livekit.org.webrtc.VideoFrame
import kotlin.math.floor
import kotlin.math.min

class FrameRotator {
    // Output frame is 620 x 878 luma samples.
    private val filter = BlackWhiteFrameFilter(620, 878)
    /**
     * Written in full on every call and handed to the filter.
     */
    private val lumaBuffer = IntArray(620 * 878)
    private var yPlane: ByteArray = byteArrayOf()
    /**
     * Width, height and normalized rotation that the current axis maps were built for.
     */
    private var lastSize: Triple<Int, Int, Int>? = null
    private var horizontalMap = AxisMap(IntArray(0), IntArray(0), FloatArray(0))
    private var verticalMap = AxisMap(IntArray(0), IntArray(0), FloatArray(0))

    fun rotateLuma(
        source: VideoFrame.I420Buffer,
        rotation: Int,
    ): IntArray? {
        // Folds any multiple of 90 into 0..359, e.g. -90 gives 270 and 450 gives 90; other angles
        // fail require with IllegalArgumentException.
        val normalizedRotation = ((rotation % 360) + 360) % 360
        require(normalizedRotation in listOf(0, 90, 180, 270))
        val sourceWidth = source.width
        val sourceHeight = source.height
        // Quarter turns swap dimensions: a 640 x 480 frame at 90 degrees is sampled as 480 x 640.
        val outputWidth = if (normalizedRotation == 90 || normalizedRotation == 270) sourceHeight else sourceWidth
        val outputHeight = if (normalizedRotation == 90 || normalizedRotation == 270) sourceWidth else sourceHeight
        val sourceSize = Triple(sourceWidth, sourceHeight, normalizedRotation)
        if (lastSize != sourceSize) {
            val viewport = PaperViewportFit.fitViewport(620f, 878f, outputWidth, outputHeight)
            horizontalMap = buildAxisMap(viewport.left, viewport.width, 620, outputWidth)
            verticalMap = buildAxisMap(viewport.top, viewport.height, 878, outputHeight)
            lastSize = sourceSize
        }
        // The plane is copied in its stride layout so sample can index it directly; only
        // sourceWidth bytes per row are read, and the padding is left untouched.
        val stride = source.strideY
        val planeSize = stride * sourceHeight
        if (yPlane.size != planeSize) yPlane = ByteArray(planeSize)
        // duplicate gives an independent position, so moving it does not shift the frame's own
        // buffer.
        val sourcePlane = source.dataY.duplicate()
        for (y in 0 until sourceHeight) {
            val rowStart = y * stride
            sourcePlane.position(rowStart)
            sourcePlane.get(yPlane, rowStart, sourceWidth)
        }

        for (y in 0 until 878) {
            for (x in 0 until 620) {
                val index = y * 620 + x
                val x0 = horizontalMap.low[x]
                val y0 = verticalMap.low[y]
                // Pixels outside the fitted content are filled white.
                if (x0 < 0 || y0 < 0) {
                    lumaBuffer[index] = 255
                    continue
                }
                val x1 = horizontalMap.high[x]
                val y1 = verticalMap.high[y]
                val dx = horizontalMap.weight[x]
                val dy = verticalMap.weight[y]
                val top =
                    sample(normalizedRotation, sourceHeight, stride, sourceWidth, x0, y0) * (1f - dx) +
                        sample(normalizedRotation, sourceHeight, stride, sourceWidth, x1, y0) * dx
                val bottom =
                    sample(normalizedRotation, sourceHeight, stride, sourceWidth, x0, y1) * (1f - dx) +
                        sample(normalizedRotation, sourceHeight, stride, sourceWidth, x1, y1) * dx
                val filled = top * (1f - dy) + bottom * dy
                // Maps 16..235 to about 0..255 through a 1192/1024 gain: 235 gives 254, 16 and
                // below give 0, and values above 235 clamp to 255.
                val studioLuma = (((filled - 16f).coerceAtLeast(0f) * 1192f) / 1024f).toInt()
                lumaBuffer[index] = studioLuma.coerceIn(0, 255)
            }
        }
        return filter.filterLuma(lumaBuffer)
    }

    private fun sample(
        rotation: Int,
        sourceHeight: Int,
        stride: Int,
        sourceWidth: Int,
        outputX: Int,
        outputY: Int,
    ): Int {
        // Converts output-orientation coordinates into an index in the stride-laid source plane;
        // for 90, output (x, y) reads source row sourceHeight - 1 - x, column y.
        val index = when (rotation) {
            90 -> outputY + (sourceHeight - 1 - outputX) * stride
            180 -> (sourceHeight - 1 - outputY) * stride + (sourceWidth - 1 - outputX)
            270 -> outputX * stride + (sourceWidth - 1 - outputY)
            else -> outputY * stride + outputX
        }
        // Masks the signed byte to 0..255.
        return yPlane[index].toInt() and 0xff
    }

    private companion object {
        fun buildAxisMap(
            contentStart: Float,
            contentSpan: Float,
            target: Int,
            source: Int,
        ): AxisMap {
            // -1 marks indices outside the content span, which rotateLuma fills white.
            val lows = IntArray(target) { -1 }
            val highs = IntArray(target)
            val weights = FloatArray(target)
            for (outputIndex in 0 until target) {
                val targetCentre = outputIndex + 0.5f
                // The span is half-open: a centre exactly at contentStart + contentSpan is
                // outside.
                if (targetCentre < contentStart || targetCentre >= contentStart + contentSpan) {
                    continue
                }
                // Centre-aligned mapping: with contentStart 0, contentSpan 620 and source 1240,
                // index 0 has centre 0.5 and maps to 0.5, giving low 0, high 1 and weight 0.5.
                // Clamping keeps edge centres inside the source.
                val sourceCentre =
                    ((targetCentre - contentStart) / contentSpan * source - 0.5f)
                        .coerceIn(0f, source - 1f)
                val lower = floor(sourceCentre).toInt()
                lows[outputIndex] = lower
                // At the last sample high equals low, so the weight has no effect there.
                highs[outputIndex] = min(lower + 1, source - 1)
                weights[outputIndex] = sourceCentre - lower
            }
            return AxisMap(lows, highs, weights)
        }
    }
}
