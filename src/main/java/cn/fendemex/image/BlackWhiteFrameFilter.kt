/*
 * Turns a frame into pure black and white with a local adaptive threshold over a square window of
 * up to 2*radius+1 pixels per side, clipped at the borders. Summed-area tables of the values and
 * their squares, and the window bounds, are allocated once for the size, so each pixel's local
 * mean and deviation take constant time. Every call overwrites these shared buffers.
 */
package cn.fendemex.image

import kotlin.math.sqrt

internal class BlackWhiteFrameFilter(
    private val width: Int,
    private val height: Int,
    private val radius: Int = 15,
) {
    private val sum: LongArray
    private val squares: LongArray
    private val stride: Int
    private val luma: IntArray
    private val lefts: IntArray
    private val rights: IntArray
    private val tops: IntArray
    private val bottoms: IntArray

    init {
        require(width > 0 && height > 0 && radius > 0)
        stride = width + 1
        sum = LongArray((height + 1) * stride)
        squares = LongArray((height + 1) * stride)
        luma = IntArray(width * height)
        // Bounds are exclusive on the right and bottom: with radius 15, x = 3 gives a window of 0
        // to 19.
        lefts = IntArray(width) { maxOf(0, it - radius) }
        rights = IntArray(width) { minOf(width, it + radius + 1) }
        tops = IntArray(height) { maxOf(0, it - radius) }
        bottoms = IntArray(height) { minOf(height, it + radius + 1) }
    }

    fun filter(pixels: IntArray): IntArray {
        require(pixels.size == width * height)
        // The weights 77 + 150 + 29 sum to 256, so shifting by 8 keeps luma in 0..255.
        pixels.indices.forEach { index ->
            val pixel = pixels[index]
            luma[index] = (
                ((pixel shr 16) and 0xff) * 77 +
                    ((pixel shr 8) and 0xff) * 150 +
                    (pixel and 0xff) * 29
                ) shr 8
        }
        return filterLuma(luma)
    }

    fun filterLuma(values: IntArray): IntArray {
        require(values.size == width * height)
        // Integral images of the values and of their squares, padded by one row and one column.
        var row = 0
        while (row < height) {
            var rowSum = 0L
            var rowSquares = 0L
            var column = 0
            while (column < width) {
                val value = values[row * width + column].toLong()
                rowSum += value
                rowSquares += value * value
                val index = (row + 1) * stride + column + 1
                // Each cell is the cell above plus the running sum of this row, so
                // sum[(y+1)*stride + x+1] covers every value up to (x, y).
                sum[index] = sum[row * stride + column + 1] + rowSum
                squares[index] = squares[row * stride + column + 1] + rowSquares
                column++
            }
            row++
        }
        return IntArray(values.size) { index ->
            val x = index % width
            val y = index / width
            val left = lefts[x]
            val right = rights[x]
            val top = tops[y]
            val bottom = bottoms[y]
            val count = ((bottom - top) * (right - left)).toDouble()
            // Mean and variance come from the window's sums; negative rounding of the variance is
            // clamped to zero.
            val mean = area(sum, left, top, right, bottom) / count
            val variance = maxOf(
                0.0,
                area(squares, left, top, right, bottom) / count - mean * mean,
            )
            val deviation = sqrt(variance)
            val normalizedDeviation = deviation / 128.0
            // A deviation of 128 leaves the mean unchanged; a flat area with deviation 0 gives
            // mean * 0.94.
            val localBackground = mean * (1.0 + 0.06 * (normalizedDeviation - 1.0))
            // A flat window with mean 200 gives min(194, 188) = 188, so a pixel of 190 stays
            // white.
            val threshold = minOf(mean - 6.0, localBackground)
            if (values[index] < threshold) BLACK else WHITE
        }
    }

    private fun area(
        values: LongArray,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ): Long {
        // Inclusion and exclusion over the padded table give the window's total.
        return values[bottom * stride + right] -
            values[top * stride + right] -
            values[bottom * stride + left] +
            values[top * stride + left]
    }

    companion object {
        const val BLACK = 0xff000000.toInt()
        const val WHITE = 0xffffffff.toInt()
    }
}
