package cn.fendemex.image.nativebridge

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Paper detection and perspective rectification, written in Kotlin on the bitmap's pixels (the
 * first commit called a native library, document_native, for these same three functions).
 */
internal object NativeDocumentDetector {
    // Nothing to load: the work runs on the JVM, so it is always available.
    fun isAvailable(): Boolean = true

    /** A4 sheet: [hasDoc, aspectMatched, score, tlx, tly, trx, try, brx, bry, blx, bly]. */
    fun nativeDetect(bitmap: Bitmap): FloatArray = detectQuad(bitmap, minAreaFraction = 0.10f)

    /**
     * Maps the quad [normalizedCorners] (TL, TR, BR, BL, each x/y in 0..1 of the bitmap) onto an
     * [outputWidth] x [outputHeight] bitmap, sampling bilinearly; null when the quad is degenerate.
     */
    fun nativeRectify(
        bitmap: Bitmap,
        normalizedCorners: FloatArray,
        outputWidth: Int,
        outputHeight: Int
    ): Bitmap? {
        if (normalizedCorners.size < 8 || outputWidth <= 0 || outputHeight <= 0) return null
        if (normalizedCorners.any { !it.isFinite() }) return null
        val w = bitmap.width
        val h = bitmap.height
        val xs = DoubleArray(4) { normalizedCorners[it * 2].toDouble() * w }
        val ys = DoubleArray(4) { normalizedCorners[it * 2 + 1].toDouble() * h }
        val m = squareToQuad(xs, ys) ?: return null
        val source = IntArray(w * h)
        bitmap.getPixels(source, 0, w, 0, 0, w, h)
        val out = IntArray(outputWidth * outputHeight)
        for (oy in 0 until outputHeight) {
            val v = (oy + 0.5) / outputHeight
            for (ox in 0 until outputWidth) {
                val u = (ox + 0.5) / outputWidth
                val d = m[6] * u + m[7] * v + 1.0
                // Pixel centres sit at +0.5 in the edge coordinates the corners use.
                val sx = (m[0] * u + m[1] * v + m[2]) / d - 0.5
                val sy = (m[3] * u + m[4] * v + m[5]) / d - 0.5
                out[oy * outputWidth + ox] = sampleBilinear(source, w, h, sx, sy)
            }
        }
        val result = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        result.setPixels(out, 0, outputWidth, 0, 0, outputWidth, outputHeight)
        return result
    }

    /** Any light sheet, same layout as [nativeDetect]; a smaller sheet still counts. */
    fun nativeDetectPaper(bitmap: Bitmap): FloatArray = detectQuad(bitmap, minAreaFraction = 0.05f)

    private const val WORK_SIZE = 400
    private const val A4_RATIO = 1.4142f

    // Threshold (Otsu) -> largest bright region -> its convex hull -> the largest quadrilateral
    // with corners on the hull, ordered TL, TR, BR, BL.
    private fun detectQuad(bitmap: Bitmap, minAreaFraction: Float): FloatArray {
        val none = FloatArray(11)
        val scale = min(1f, WORK_SIZE.toFloat() / max(bitmap.width, bitmap.height))
        val sw = max(1, (bitmap.width * scale).toInt())
        val sh = max(1, (bitmap.height * scale).toInt())
        val gray = downscaledGray(bitmap, sw, sh)
        val histogram = IntArray(256)
        for (g in gray) histogram[g]++
        val threshold = otsu(histogram, gray.size)
        // Too little contrast between the two classes: no sheet stands out from the ground.
        var brightSum = 0L; var brightCount = 0; var darkSum = 0L
        for (g in gray) if (g > threshold) { brightSum += g; brightCount++ } else darkSum += g
        if (brightCount == 0 || brightCount == gray.size) return none
        if (brightSum / brightCount - darkSum / (gray.size - brightCount) < 30) return none

        val region = largestRegion(gray, sw, sh, threshold) ?: return none
        val hull = convexHull(rowExtremes(region, sw, sh))
        if (hull.size < 4) return none
        val quad = largestQuad(hull)
        val quadArea = polygonArea(quad)
        val hullArea = polygonArea(hull)
        val areaFraction = quadArea / (sw.toFloat() * sh)
        // A sheet fills its hull almost exactly; a round or ragged blob does not.
        val fit = if (hullArea > 0f) quadArea / hullArea else 0f
        val score = ((fit - 0.7f) / 0.3f).coerceIn(0f, 1f)
        // A bright region filling the whole frame has no visible paper edge.
        val hasDocument = score >= 0.5f && areaFraction >= minAreaFraction && areaFraction <= 0.98f
        val ordered = orderCorners(quad)
        // Mean side lengths on the work grid, which keeps the bitmap's proportions.
        val width = (hypot(ordered[2] - ordered[0], ordered[3] - ordered[1]) +
            hypot(ordered[4] - ordered[6], ordered[5] - ordered[7])) / 2f
        val height = (hypot(ordered[6] - ordered[0], ordered[7] - ordered[1]) +
            hypot(ordered[4] - ordered[2], ordered[5] - ordered[3])) / 2f
        val ratio = max(width, height) / max(1e-6f, min(width, height))
        // Perspective shortens one side, so the A4 ratio gets a generous margin.
        val aspectMatched = hasDocument && abs(ratio - A4_RATIO) <= A4_RATIO * 0.2f
        val result = FloatArray(11)
        result[0] = if (hasDocument) 1f else 0f
        result[1] = if (aspectMatched) 1f else 0f
        result[2] = score
        for (i in 0 until 4) {
            result[3 + i * 2] = ordered[i * 2] / sw
            result[4 + i * 2] = ordered[i * 2 + 1] / sh
        }
        return result
    }

    // Box-averaged luma (BT.601) on a sw x sh grid, read one source row at a time.
    private fun downscaledGray(bitmap: Bitmap, sw: Int, sh: Int): IntArray {
        val w = bitmap.width
        val h = bitmap.height
        val sums = LongArray(sw * sh)
        val counts = IntArray(sw * sh)
        val row = IntArray(w)
        for (y in 0 until h) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1)
            val base = min(sh - 1, y * sh / h) * sw
            for (x in 0 until w) {
                val c = row[x]
                val luma = (77 * ((c shr 16) and 0xFF) + 150 * ((c shr 8) and 0xFF) + 29 * (c and 0xFF)) shr 8
                val i = base + min(sw - 1, x * sw / w)
                sums[i] += luma.toLong()
                counts[i]++
            }
        }
        return IntArray(sw * sh) { if (counts[it] == 0) 0 else (sums[it] / counts[it]).toInt() }
    }

    private fun otsu(histogram: IntArray, total: Int): Int {
        var sumAll = 0.0
        for (i in 0 until 256) sumAll += i.toDouble() * histogram[i]
        var sumBack = 0.0
        var weightBack = 0
        var best = 0.0
        var threshold = 127
        for (t in 0 until 256) {
            weightBack += histogram[t]
            if (weightBack == 0) continue
            val weightFore = total - weightBack
            if (weightFore == 0) break
            sumBack += t.toDouble() * histogram[t]
            val meanBack = sumBack / weightBack
            val meanFore = (sumAll - sumBack) / weightFore
            val between = weightBack.toDouble() * weightFore * (meanBack - meanFore) * (meanBack - meanFore)
            if (between > best) {
                best = between
                threshold = t
            }
        }
        return threshold
    }

    // The largest 4-connected set of pixels brighter than the threshold, as a mask.
    private fun largestRegion(gray: IntArray, sw: Int, sh: Int, threshold: Int): BooleanArray? {
        val labels = IntArray(gray.size)
        val stack = IntArray(gray.size)
        var bestLabel = 0
        var bestSize = 0
        var label = 0
        for (start in gray.indices) {
            if (gray[start] <= threshold || labels[start] != 0) continue
            label++
            var size = 0
            var top = 0
            stack[top++] = start
            labels[start] = label
            while (top > 0) {
                val p = stack[--top]
                size++
                val x = p % sw
                val y = p / sw
                if (x > 0) top = push(p - 1, gray, labels, stack, top, threshold, label)
                if (x < sw - 1) top = push(p + 1, gray, labels, stack, top, threshold, label)
                if (y > 0) top = push(p - sw, gray, labels, stack, top, threshold, label)
                if (y < sh - 1) top = push(p + sw, gray, labels, stack, top, threshold, label)
            }
            if (size > bestSize) {
                bestSize = size
                bestLabel = label
            }
        }
        if (bestLabel == 0) return null
        return BooleanArray(gray.size) { labels[it] == bestLabel }
    }

    private fun push(p: Int, gray: IntArray, labels: IntArray, stack: IntArray, top: Int, threshold: Int, label: Int): Int {
        if (gray[p] <= threshold || labels[p] != 0) return top
        labels[p] = label
        stack[top] = p
        return top + 1
    }

    // The outer corners of each row's leftmost and rightmost region pixel: their hull is the
    // region's hull, in pixel-edge coordinates.
    private fun rowExtremes(mask: BooleanArray, sw: Int, sh: Int): List<FloatArray> {
        val points = ArrayList<FloatArray>()
        for (y in 0 until sh) {
            var first = -1
            var last = -1
            for (x in 0 until sw) if (mask[y * sw + x]) { if (first < 0) first = x; last = x }
            if (first < 0) continue
            points += floatArrayOf(first.toFloat(), y.toFloat())
            points += floatArrayOf(first.toFloat(), y + 1f)
            points += floatArrayOf(last + 1f, y.toFloat())
            points += floatArrayOf(last + 1f, y + 1f)
        }
        return points
    }

    // Andrew's monotone chain; collinear points are dropped.
    private fun convexHull(points: List<FloatArray>): List<FloatArray> {
        val sorted = points.sortedWith(compareBy<FloatArray>({ it[0] }, { it[1] }))
        if (sorted.size < 3) return sorted
        val hull = ArrayList<FloatArray>()
        for (pass in 0 until 2) {
            val start = hull.size
            for (p in if (pass == 0) sorted else sorted.asReversed()) {
                while (hull.size >= start + 2 && cross(hull[hull.size - 2], hull[hull.size - 1], p) <= 0f) {
                    hull.removeAt(hull.size - 1)
                }
                hull += p
            }
            hull.removeAt(hull.size - 1)
        }
        return hull
    }

    private fun cross(o: FloatArray, a: FloatArray, b: FloatArray): Float =
        (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0])

    // The largest-area quadrilateral with vertices on the hull: for each diagonal i-k, the hull
    // point farthest from it on either side.
    private fun largestQuad(hull: List<FloatArray>): List<FloatArray> {
        val n = hull.size
        var best = 0f
        var quad = listOf(hull[0], hull[1 % n], hull[2 % n], hull[3 % n])
        for (i in 0 until n) {
            for (k in i + 2 until n) {
                var left = 0f; var j = -1
                for (m in i + 1 until k) {
                    val a = abs(cross(hull[i], hull[k], hull[m]))
                    if (a > left) { left = a; j = m }
                }
                var right = 0f; var l = -1
                for (m in k + 1 until n + i) {
                    val a = abs(cross(hull[i], hull[k], hull[m % n]))
                    if (a > right) { right = a; l = m % n }
                }
                if (j >= 0 && l >= 0 && left + right > best) {
                    best = left + right
                    quad = listOf(hull[i], hull[j], hull[k], hull[l])
                }
            }
        }
        return quad
    }

    private fun polygonArea(polygon: List<FloatArray>): Float {
        var sum = 0f
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[(i + 1) % polygon.size]
            sum += a[0] * b[1] - b[0] * a[1]
        }
        return abs(sum) / 2f
    }

    // Clockwise on screen (positive shoelace sum with y down), starting at the corner nearest the
    // top-left (smallest x + y): TL, TR, BR, BL as x/y pairs.
    private fun orderCorners(quad: List<FloatArray>): FloatArray {
        var signed = 0f
        for (i in quad.indices) {
            val a = quad[i]
            val b = quad[(i + 1) % quad.size]
            signed += a[0] * b[1] - b[0] * a[1]
        }
        val clockwise = if (signed < 0f) quad.reversed() else quad
        val first = clockwise.indices.minBy { clockwise[it][0] + clockwise[it][1] }
        return FloatArray(8) { clockwise[(first + it / 2) % 4][it % 2] }
    }

    // Coefficients a..h of the map from the unit square (0,0),(1,0),(1,1),(0,1) to the quad
    // (x[i], y[i]): X = (a u + b v + c) / (g u + h v + 1), Y = (d u + e v + f) / (g u + h v + 1).
    private fun squareToQuad(x: DoubleArray, y: DoubleArray): DoubleArray? {
        val dx1 = x[1] - x[2]; val dx2 = x[3] - x[2]; val dx3 = x[0] - x[1] + x[2] - x[3]
        val dy1 = y[1] - y[2]; val dy2 = y[3] - y[2]; val dy3 = y[0] - y[1] + y[2] - y[3]
        val det = dx1 * dy2 - dx2 * dy1
        if (abs(det) < 1e-9) return null
        val g = (dx3 * dy2 - dx2 * dy3) / det
        val h = (dx1 * dy3 - dx3 * dy1) / det
        return doubleArrayOf(
            x[1] - x[0] + g * x[1], x[3] - x[0] + h * x[3], x[0],
            y[1] - y[0] + g * y[1], y[3] - y[0] + h * y[3], y[0],
            g, h,
        )
    }

    private fun sampleBilinear(pixels: IntArray, w: Int, h: Int, x: Double, y: Double): Int {
        val cx = x.coerceIn(0.0, w - 1.0)
        val cy = y.coerceIn(0.0, h - 1.0)
        val x0 = floor(cx).toInt()
        val y0 = floor(cy).toInt()
        val x1 = min(x0 + 1, w - 1)
        val y1 = min(y0 + 1, h - 1)
        val fx = cx - x0
        val fy = cy - y0
        val p00 = pixels[y0 * w + x0]; val p10 = pixels[y0 * w + x1]
        val p01 = pixels[y1 * w + x0]; val p11 = pixels[y1 * w + x1]
        var color = 0
        for (shift in intArrayOf(24, 16, 8, 0)) {
            val top = ((p00 shr shift) and 0xFF) * (1 - fx) + ((p10 shr shift) and 0xFF) * fx
            val bottom = ((p01 shr shift) and 0xFF) * (1 - fx) + ((p11 shr shift) and 0xFF) * fx
            val value = (top * (1 - fy) + bottom * fy + 0.5).toInt().coerceIn(0, 255)
            color = color or (value shl shift)
        }
        return color
    }
}
