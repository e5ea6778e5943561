/*
 * Scores image sharpness with Sobel gradients and turns the score into a quality level and a
 * message. Bitmap, file path and byte array inputs all pass into detectSharpness(Bitmap). That
 * method converts to grayscale, sums squared gradient magnitudes over interior pixels, averages
 * them and divides by the pixel count. The path and byte variants decode, measure and recycle, and
 * they return null when decoding fails or throws. The bitmap variant returns 0.0 on failure.
 * getQualityResult compares the score with the caller's threshold for isSharp and with fixed
 * cut-offs for the level.
 */
package cn.fendemex.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import logging.AppLogger
import kotlin.math.sqrt

class TenengradDetector : ImageQualityDetector {

    companion object {
        private const val TAG = "TenengradDetector"

        /**
         * Checked from highest down; e.g. a ratio of 0.05 is below 0.08 but reaches 0.04, so it is
         * FAIR.
         */
        private const val THRESHOLD_EXCELLENT = 0.15
        private const val THRESHOLD_GOOD = 0.08
        private const val THRESHOLD_FAIR = 0.04
        private const val THRESHOLD_BLURRY = 0.02

        /**
         * Indexed [row][column]; SOBEL_X responds to change along x and SOBEL_Y to change along y.
         */
        private val SOBEL_X = arrayOf(intArrayOf(-1, 0, 1), intArrayOf(-2, 0, 2), intArrayOf(-1, 0, 1))
        private val SOBEL_Y = arrayOf(intArrayOf(-1, -2, -1), intArrayOf(0, 0, 0), intArrayOf(1, 2, 1))
    }

    override fun detectSharpness(bitmap: Bitmap): Double {
        return try {
            val grayPixels = convertToGrayscale(bitmap)
            val width = bitmap.width
            val height = bitmap.height
            val totalPixels = width * height

            var sumTenengrad = 0.0
            var validPixels = 0

            // Skips the one-pixel border so the 3x3 kernel stays inside the image; an image under
            // 3 pixels wide or tall has no valid pixels and scores 0.0.
            for (y in 1 until height - 1) {
                for (x in 1 until width - 1) {
                    val gx = calculateGradient(grayPixels, x, y, width, SOBEL_X)
                    val gy = calculateGradient(grayPixels, x, y, width, SOBEL_Y)

                    // Squaring the magnitude gives gx*gx + gy*gy; e.g. gx=3 and gy=4 add 25.
                    val magnitude = sqrt(gx * gx + gy * gy)
                    sumTenengrad += magnitude * magnitude
                    validPixels++
                }
            }

            val avgTenengrad = if (validPixels > 0) sumTenengrad / validPixels else 0.0
            // The mean is divided by the full pixel count, border included; e.g. a mean of 1500 on
            // a 100x100 image gives 0.15, which is EXCELLENT.
            val sharpnessRatio = avgTenengrad / totalPixels

            AppLogger.setTag(TAG)
            AppLogger.info(
                "图像清晰度检测完成: avgTenengrad=$avgTenengrad, sharpnessRatio=${
                    String.format(
                        "%.4f",
                        sharpnessRatio
                    )
                } (${String.format("%.2f", sharpnessRatio * 100)}%), size=${width}x${height}, totalPixels=$totalPixels"
            )
            sharpnessRatio
        } catch (e: Exception) {
            AppLogger.setTag(TAG)
            AppLogger.error("检测图像清晰度失败", e = e)
            0.0
        }
    }

    override fun getQualityResult(bitmap: Bitmap, threshold: Double): ImageQualityResult {
        val sharpnessRatio = detectSharpness(bitmap)
        // The caller's threshold sets isSharp apart from the fixed cut-offs, so a GOOD image can
        // still have isSharp false.
        val isSharpEnough = sharpnessRatio >= threshold

        val qualityLevel = when {
            sharpnessRatio >= THRESHOLD_EXCELLENT -> QualityLevel.EXCELLENT
            sharpnessRatio >= THRESHOLD_GOOD -> QualityLevel.GOOD
            sharpnessRatio >= THRESHOLD_FAIR -> QualityLevel.FAIR
            sharpnessRatio >= THRESHOLD_BLURRY -> QualityLevel.BLURRY
            else -> QualityLevel.VERY_BLURRY
        }

        // Each message shows the ratio times 100 with one decimal.
        val message = when (qualityLevel) {
            QualityLevel.EXCELLENT -> "图像质量优秀(${String.format("%.1f", sharpnessRatio * 100)}%)，可以直接上传"
            QualityLevel.GOOD -> "图像质量良好(${String.format("%.1f", sharpnessRatio * 100)}%)，适合AI识别"
            QualityLevel.FAIR -> "图像质量一般(${String.format("%.1f", sharpnessRatio * 100)}%)，建议重新拍摄以获得更好的识别效果"
            QualityLevel.BLURRY -> "图像较为模糊(${String.format("%.1f", sharpnessRatio * 100)}%)，建议重新拍摄"
            QualityLevel.VERY_BLURRY -> "图像非常模糊(${String.format("%.1f", sharpnessRatio * 100)}%)，请确保对焦准确后重新拍摄"
        }

        AppLogger.setTag(TAG)
        AppLogger.info(
            "质量评估: ratio=${String.format("%.4f", sharpnessRatio)}, percentage=${String.format("%.2f", sharpnessRatio * 100)}%, level=$qualityLevel"
        )

        return ImageQualityResult(
            sharpnessScore = sharpnessRatio,
            isSharp = isSharpEnough,
            qualityLevel = qualityLevel,
            suggestion = message
        )
    }

    override fun isSharpEnough(imagePath: String, threshold: Double): Boolean? {
        // An undecodable file gives null rather than false.
        val sharpness = detectSharpness(imagePath) ?: return null
        return sharpness >= threshold
    }

    override fun isSharpEnough(bitmap: Bitmap, threshold: Double): Boolean {
        val sharpness = detectSharpness(bitmap)
        return sharpness >= threshold
    }

    override fun detectSharpness(imagePath: String): Double? {
        return try {
            // decodeFile returns null for unreadable data; detectSharpness(Bitmap) catches its own
            // exceptions, so recycle runs whenever decoding succeeds.
            val bitmap = BitmapFactory.decodeFile(imagePath)
            if (bitmap != null) {
                val result = detectSharpness(bitmap)
                bitmap.recycle()
                result
            } else {
                AppLogger.setTag(TAG)
                AppLogger.debug("无法加载图像: $imagePath")
                null
            }
        } catch (e: Exception) {
            AppLogger.setTag(TAG)
            AppLogger.error("从文件检测清晰度失败: $imagePath", e = e)
            null
        }
    }

    override fun detectSharpness(imageData: ByteArray): Double? {
        return try {
            // Same decode, measure and recycle sequence as the path variant, over the whole array.
            val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            if (bitmap != null) {
                val result = detectSharpness(bitmap)
                bitmap.recycle()
                result
            } else {
                AppLogger.setTag(TAG)
                AppLogger.debug("无法从字节数组解码图像")
                null
            }
        } catch (e: Exception) {
            AppLogger.setTag(TAG)
            AppLogger.error("从字节数组检测清晰度失败", e = e)
            null
        }
    }

    private fun convertToGrayscale(bitmap: Bitmap): IntArray {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        // Fills ARGB ints row by row with a stride of width.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val grayPixels = IntArray(pixels.size)
        for (i in pixels.indices) {
            val r = (pixels[i] shr 16) and 0xFF
            val g = (pixels[i] shr 8) and 0xFF
            val b = pixels[i] and 0xFF
            // Truncated weighted luma in 0 to 255; e.g. pure red 255 gives 76.
            grayPixels[i] = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
        }
        return grayPixels
    }

    /**
     * Correlates the 3x3 neighbourhood centred on (x, y) with the kernel, where offsets -1..1 map
     * to indices 0..2; x and y must lie at least one pixel inside every edge.
     */
    private fun calculateGradient(pixels: IntArray, x: Int, y: Int, width: Int, kernel: Array<IntArray>): Double {
        var sum = 0.0
        for (ky in -1..1) {
            for (kx in -1..1) {
                val pixel = pixels[(y + ky) * width + (x + kx)]
                sum += pixel * kernel[ky + 1][kx + 1]
            }
        }
        return sum
    }
}
