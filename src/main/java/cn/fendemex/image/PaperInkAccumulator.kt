/*
 * Extracts stable dark or coloured marks from a stream of same-sized ARGB frames of paper, holding
 * back tiles where something appears to be moving or covering the page. Each update splits the
 * frame into square tiles and finds each tile's paper brightness from a luma histogram. It marks
 * candidate ink pixels and flags busy tiles, then widens those flags to neighbouring tiles. The
 * committed ink image only changes in a tile that was still in both the previous and the current
 * frame. Candidates, trust flags and the previous frame carry over between calls, and reset clears
 * them.
 */
package cn.fendemex.image

import kotlin.math.abs

/**
 * Width and height must match the length of every frame passed to update, which is width*height
 * pixels in row-major order.
 */
class PaperInkAccumulator(
    val width: Int,
    val height: Int,
    private val tileSize: Int = 32,
) {
    data class Result(
        val pixels: IntArray,
        val heldTiles: Int,
        val totalTiles: Int,
    )

    init {
        require(width > 0 && height > 0 && tileSize > 0)
    }

    /**
     * Ceiling division, so partial edge tiles count; e.g. width 100 with tileSize 32 gives 4
     * columns.
     */
    private val columns = (width + tileSize - 1) / tileSize
    private val rows = (height + tileSize - 1) / tileSize
    /**
     * Committed output; it only changes inside update for tiles that were trusted and are still
     * now.
     */
    private val ink = IntArray(width * height) { WHITE }
    /**
     * Candidate ink from the previous frame; a pixel becomes ink only if it is a candidate in two
     * consecutive frames.
     */
    private var candidate = IntArray(width * height) { WHITE }
    /**
     * True for a tile that was not flagged as moving in the last update.
     */
    private val trustedPrevious = BooleanArray(columns * rows)
    private var previous: IntArray? = null

    /**
     * After reset the next update has no motion reference and no trusted tiles, so that call
     * leaves ink all white.
     */
    fun reset() {
        ink.fill(WHITE)
        candidate.fill(WHITE)
        trustedPrevious.fill(false)
        previous = null
    }

    fun update(pixels: IntArray): Result {
        require(pixels.size == ink.size)
        // Pixels that are not classed as ink in this frame stay WHITE.
        val nextCandidate = IntArray(pixels.size) { WHITE }
        val tileHasInk = BooleanArray(columns * rows)
        for (tile in tileHasInk.indices) {
            val histogram = IntArray(256)
            var total = 0
            var inkPixels = 0
            var color = 0
            var motion = 0
            eachPixel(tile) { index ->
                val pixel = pixels[index]
                val red = pixel shr 16 and 0xFF
                val green = pixel shr 8 and 0xFF
                val blue = pixel and 0xFF
                val value = luma(pixel)
                // Luma runs from 0 to 255 because the weights 29+150+77 sum to 256, so it always
                // fits the 256-bin histogram.
                histogram[value]++
                if (
                    red > 80 &&
                    green > 50 &&
                    blue > 30 &&
                    red.toDouble() > green * 1.15 &&
                    green.toDouble() > blue * 1.10 &&
                    red - blue > 30
                ) {
                    color++
                }
                val before = previous
                // Frame-to-frame luma changes over 35 at the same pixel count as motion; on the
                // first frame after construction or reset nothing counts.
                if (before != null && abs(luma(before[index]) - value) > 35) motion++
                total++
            }

            // Paper level is the 85th-percentile luma of the tile; e.g. 1024 pixels gives a target
            // of 870.4.
            val target = total * 0.85
            var cumulative = 0
            var paper = 255
            for (level in histogram.indices) {
                cumulative += histogram[level]
                if (cumulative >= target) {
                    paper = level
                    break
                }
            }
            var maxChannel = 0
            var minChannel = 255
            eachPixel(tile) { index ->
                val pixel = pixels[index]
                val red = pixel shr 16 and 0xFF
                val green = pixel shr 8 and 0xFF
                val blue = pixel and 0xFF
                maxChannel = maxOf(red, green, blue)
                minChannel = minOf(red, green, blue)
                val neutralDark = maxChannel - minChannel > 55 && minChannel < 150
                // A pixel counts as ink if it is more than 32 below paper luma or meets the
                // channel-spread test.
                if (paper - luma(pixel) > 32 || neutralDark) {
                    inkPixels++
                    val scale = 255f / paper.coerceAtLeast(80)
                    nextCandidate[index] =
                        (0xFF shl 24) or
                            (channelValue(scale, red) shl 16) or
                            (channelValue(scale, green) shl 8) or
                            channelValue(scale, blue)
                }
            }
            // A tile is busy if its paper is dark, or if colour, ink or motion pixels exceed the
            // given share of its pixels.
            tileHasInk[tile] =
                paper < 115 ||
                    color > total * 0.08 ||
                    inkPixels > total * 0.40 ||
                    motion > total * 0.25
        }

        // Widens busy flags to the 3x3 block of tiles around each one; e.g. with 4 columns, tile 5
        // also marks tiles 0, 1, 2, 4, 6, 8, 9 and 10.
        val moving = tileHasInk.copyOf()
        for (tile in tileHasInk.indices) {
            if (!tileHasInk[tile]) continue
            val x = tile % columns
            val y = tile / columns
            for (dy in -1..1) for (dx in -1..1) {
                val nextX = x + dx
                val nextY = y + dy
                if (nextX in 0 until columns && nextY in 0 until rows) {
                    moving[nextY * columns + nextX] = true
                }
            }
        }

        for (tile in tileHasInk.indices) {
            eachPixel(tile) { index ->
                if (!moving[tile] && trustedPrevious[tile]) {
                    ink[index] =
                        if (nextCandidate[index] == WHITE || candidate[index] == WHITE) WHITE
                        else nextCandidate[index]
                }
            }
            // Updated after the pixel loop so the check above sees last frame's trust.
            trustedPrevious[tile] = !moving[tile]
        }
        candidate = nextCandidate
        // Copied so later changes to the caller's array do not affect the next motion comparison.
        previous = pixels.copyOf()
        // Returns a copy of ink, plus how many tiles were held back out of the total.
        return Result(ink.copyOf(), moving.count { it }, moving.size)
    }

    /**
     * Maps a tile index to its pixel block and clamps it at the image edge; e.g. width 100 and
     * tileSize 32 makes the last column x 96 to 99.
     */
    private fun eachPixel(tile: Int, action: (Int) -> Unit) {
        val startX = tile % columns * tileSize
        val startY = tile / columns * tileSize
        val endY = minOf(height, startY + tileSize)
        for (y in startY until endY) {
            val endX = minOf(width, startX + tileSize)
            for (x in startX until endX) action(y * width + x)
        }
    }

    /**
     * Integer luma with weights 77, 150 and 29 over 256; e.g. white gives 255.
     */
    private fun luma(pixel: Int): Int =
        ((pixel and 0xFF) * 29 +
            (pixel shr 8 and 0xFF) * 150 +
            (pixel shr 16 and 0xFF) * 77) shr 8

    companion object {
        const val WHITE = 0xFFFFFFFF.toInt()

        // Scales a channel against the paper level and quantizes it to steps of 16.
        private fun channelValue(scale: Float, value: Int): Int =
            (value * scale).toInt().coerceIn(0, 255) / 16 * 16
    }
}
