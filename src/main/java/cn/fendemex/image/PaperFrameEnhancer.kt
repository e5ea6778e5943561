/*
 * Evens out lighting on a photographed page given as row-major packed ARGB pixels. A first pass
 * splits the image into tileSize squares and records each tile's 90th-percentile luma as its
 * background brightness. A second pass bilinearly interpolates those values at every pixel. Pixels
 * close to that background and not strongly coloured become opaque white. All other pixels are
 * scaled so the local background maps to 255. The input array is not modified, and the instance
 * stores only its dimensions, so it can be reused.
 */
package cn.fendemex.image

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * 纸张画面增强：按分块估计背景亮度，接近背景的像素置白，其余像素按背景亮度归一化
 */
class PaperFrameEnhancer(
    private val width: Int,
    private val height: Int,
    private val tileSize: Int = 32
) {
    init {
        require(width > 0 && height > 0 && tileSize > 0)
    }

    fun enhance(pixels: IntArray): IntArray {
        // The array must hold exactly width·height pixels, indexed y·width + x.
        require(pixels.size == width * height)

        // Ceiling division: width 100 with tiles of 32 gives 4 columns, the last one 4 pixels
        // wide.
        val gridWidth = (width + tileSize - 1) / tileSize
        val gridHeight = (height + tileSize - 1) / tileSize
        val brightnessGrid = IntArray(gridWidth * gridHeight)

        for (ty in 0 until gridHeight) {
            for (tx in 0 until gridWidth) {
                val histogram = IntArray(256)
                var count = 0
                for (y in (ty * tileSize) until min(height, (ty + 1) * tileSize)) {
                    for (x in (tx * tileSize) until min(width, (tx + 1) * tileSize)) {
                        histogram[luma(pixels[y * width + x])]++
                        count++
                    }
                }
                // 取分块亮度的 90% 分位作为背景亮度，最低 160
                var sum = 0
                var backgroundBrightness = 255
                for (value in 0 until 256) {
                    sum += histogram[value]
                    // For a full 1024-pixel tile, this is the first luma where the running count
                    // reaches 921.6. The floor of 160 caps the later gain at 255/160 ≈ 1.59.
                    if (sum >= count * 0.90f) {
                        backgroundBrightness = max(value, 160)
                        break
                    }
                }
                brightnessGrid[ty * gridWidth + tx] = backgroundBrightness
            }
        }

        val corrected = IntArray(pixels.size)
        for (index in pixels.indices) {
            val x = index % width
            val y = index / width
            // The half-tile shift puts each grid value at its tile's centre. x = 48 gives gx =
            // 1.0, exactly tile 1. x = 0 gives x0 = −1, which gridValue clamps to 0.
            val gx = (x.toFloat() / tileSize) - 0.5f
            val gy = (y.toFloat() / tileSize) - 0.5f
            val x0 = floor(gx).toInt()
            val y0 = floor(gy).toInt()
            val tx = gx - x0
            val ty = gy - y0

            fun gridValue(gridX: Int, gridY: Int): Int {
                val clampedX = (x0 + gridX).coerceIn(0, gridWidth - 1)
                val clampedY = (y0 + gridY).coerceIn(0, gridHeight - 1)
                return brightnessGrid[clampedY * gridWidth + clampedX]
            }

            // 对相邻四个分块的背景亮度做双线性插值
            val localBackground =
                (gridValue(1, 1) * tx + (1 - tx) * gridValue(0, 1)) * ty +
                    (1 - ty) * (gridValue(1, 0) * tx + gridValue(0, 0) * (1 - tx))

            val sourceColor = pixels[index]
            val red = (sourceColor shr 16) and 0xFF
            val green = (sourceColor shr 8) and 0xFF
            val blue = sourceColor and 0xFF
            // Coloured marks are kept when channel spread exceeds 45 and the darkest channel is
            // below 180, even if their luma is close to the background.
            val isColorInk = max(red, max(green, blue)) - min(red, min(green, blue)) > 45 &&
                min(red, min(green, blue)) < 180
            // A pixel counts as ink when it is at least 24 luma levels darker than the
            // interpolated background.
            val isInkPixel = localBackground - luma(sourceColor) >= 24f

            corrected[index] = if (!isInkPixel && !isColorInk) {
                -1
            } else {
                // With background 200, red 100 becomes 127. Channels brighter than the background
                // clip to 255, and alpha is forced to opaque.
                fun channel(value: Int): Int = (value * 255f / localBackground).toInt().coerceIn(0, 255)
                (0xFF shl 24) or (channel(red) shl 16) or (channel(green) shl 8) or channel(blue)
            }
        }
        return corrected
    }

    private fun luma(color: Int): Int {
        val red = (color shr 16) and 0xFF
        val green = (color shr 8) and 0xFF
        val blue = color and 0xFF
        // Integer luma: the weights 77, 150 and 29 sum to 256, so shr 8 divides by 256 and pure
        // white maps to 255.
        return (red * 77 + green * 150 + blue * 29) shr 8
    }
}
