/*
 * Turns camera frames into 620×878 pixel arrays for a paper board and later builds a snapshot
 * bitmap from a full-size frame. In BLACK_WHITE or ORIGINAL mode a frame skips detection. In other
 * modes processFrame finds the page corners, rejects implausible quads, then rectifies and
 * enhances the page. Each processFrame call first clears the stored corners, source size and
 * passthrough flag, so snapshot only works when the most recent frame was LIVE.
 */
package cn.fendemex.app.screens.study.paper

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import cn.fendemex.image.A4DocumentDetector
import cn.fendemex.image.BlackWhiteFrameFilter
import cn.fendemex.image.DetectionFailureReason
import cn.fendemex.image.DocumentCorners
import cn.fendemex.image.DocumentDetectionResult
import cn.fendemex.image.PaperFrameEnhancer
import com.google.android.gms.internal.mlkit_vision_common.g7_2

internal class PaperPageProcessor {
    private val detector: (Bitmap) -> DocumentDetectionResult = A4DocumentDetector()::detectPaper
    private val rectifier: (Bitmap, DocumentCorners) -> Bitmap? = A4DocumentDetector()::rectifyPaperForBoard
    /**
     * These sizes must equal width and height, which serve as both the pixel array length and the
     * getPixels stride.
     */
    private val frameEnhancer: PaperFrameEnhancer = PaperFrameEnhancer(620, 878)
    private val blackWhiteFilter: BlackWhiteFrameFilter = BlackWhiteFrameFilter(620, 878)
    private val width = 620
    private val height = 878
    private var lastCorners: DocumentCorners? = null
    private var lastSourceSize: Pair<Int, Int>? = null
    /**
     * Unlike the fields above, this is not reset per frame: it stays true from a rectified LIVE
     * frame until the next heldOrBlank call.
     */
    private var hasLastCorners = false
    private var passthrough = false

    fun processFrame(input: Bitmap, mode: PaperDisplayMode): PaperOutput {
        lastCorners = null
        lastSourceSize = null
        passthrough = false
        if (mode == PaperDisplayMode.BLACK_WHITE || mode == PaperDisplayMode.ORIGINAL) {
            val output = g7_2.a(input, width, height)
            return try {
                val pixels = IntArray(width * height)
                output.getPixels(pixels, 0, width, 0, 0, width, height)
                // The finally block recycles output even if reading or filtering throws;
                // passthrough is only set once pixels were produced.
                val result = if (mode == PaperDisplayMode.BLACK_WHITE) blackWhiteFilter.filter(pixels) else pixels
                passthrough = true
                PaperOutput(PaperBoardStatus.LIVE, result)
            } finally {
                output.recycle()
            }
        }
        val detection = detector(input)
        // A native failure reports UNSUPPORTED with no pixels and leaves hasLastCorners untouched.
        if (detection.reason == DetectionFailureReason.NATIVE_ERROR) {
            return PaperOutput(PaperBoardStatus.UNSUPPORTED, null)
        }
        val corners = detection.corners
        // A NaN confidence fails isFinite, so it is rejected along with anything below 0.5.
        if (!detection.detected || !detection.confidence.isFinite() || detection.confidence < 0.5f || corners == null) {
            return heldOrBlank()
        }
        val sourcePolygon = listOf(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft)
        val finite = sourcePolygon.all { it.x.isFinite() && it.y.isFinite() && it.x in 0f..input.width.toFloat() && it.y in 0f..input.height.toFloat() }
        // Every turn along the corner loop must bend the same way by more than 1 to count as a convex page
        val convex = sourcePolygon.indices.all { index ->
            val current = sourcePolygon[index]
            val next = sourcePolygon[(index + 1) % sourcePolygon.size]
            val after = sourcePolygon[(index + 2) % sourcePolygon.size]
            (after.y - next.y) * (next.x - current.x) - (after.x - next.x) * (next.y - current.y) > 1f
        }
        // Shoelace sum: for a 10×10 square ordered TL, TR, BR, BL with y down, it totals 200, and
        // half of that is the area 100.
        val area = sourcePolygon.indices.fold(0f) { total, view ->
            val current = sourcePolygon[view]
            val next = sourcePolygon[(view + 1) % sourcePolygon.size]
            total + current.x * next.y - next.x * current.y
        }
        // The page must cover at least 5% of the frame: a 1280×720 input needs an area of at least
        // 46080.
        if (!finite || !convex || area / 2f < input.width.toFloat() * input.height * 0.05f) {
            return heldOrBlank()
        }
        // A failed or wrongly sized rectification reports HELD with no pixels and keeps
        // hasLastCorners as it was.
        val rectified = rectifier(input, corners) ?: return PaperOutput(PaperBoardStatus.HELD, null)
        return try {
            if (rectified.width != width || rectified.height != height) return PaperOutput(PaperBoardStatus.HELD, null)
            val pixels = IntArray(width * height)
            rectified.getPixels(pixels, 0, width, 0, 0, width, height)
            val enhanced = frameEnhancer.enhance(pixels)
            // Corners are stored only after enhancement succeeds, so snapshot never uses a quad
            // from a frame that failed.
            lastCorners = corners
            lastSourceSize = input.width to input.height
            hasLastCorners = true
            PaperOutput(PaperBoardStatus.LIVE, enhanced)
        } finally {
            rectified.recycle()
        }
    }

    private fun heldOrBlank(): PaperOutput {
        // Only the first miss after a LIVE rectified frame gets a white page; later misses return
        // null pixels.
        val pixels = if (hasLastCorners) IntArray(width * height) { Color.WHITE } else null
        hasLastCorners = false
        return PaperOutput(PaperBoardStatus.NO_PAPER, pixels)
    }

    fun snapshot(input: Bitmap): Bitmap? {
        val snapshotRectifier: (Bitmap, DocumentCorners) -> Bitmap? = A4DocumentDetector()::rectifyPaperSnapshot
        if (passthrough) {
            return g7_2.a(input, 1240, 1756)
        }
        val corners = lastCorners ?: return null
        val (sourceWidth, sourceHeight) = lastSourceSize ?: return null
        // Maps corners from the detection frame to the snapshot frame: a 640×480 detection and a
        // 1920×1440 snapshot move (100,50) to (300,150).
        fun scale(point: PointF) = PointF(
            point.x * input.width / sourceWidth,
            point.y * input.height / sourceHeight
        )
        return snapshotRectifier(input, DocumentCorners(
            scale(corners.topLeft),
            scale(corners.topRight),
            scale(corners.bottomRight),
            scale(corners.bottomLeft)
        ))
    }

    companion object
}
