/*
 * Decides whether a frame differs enough from a stored reference frame by averaging grayscale SSIM
 * scores over 8×8 windows. isNewFrame keeps one private copy of the reference in lastBitmap. The
 * first call stores that copy and returns true. Later calls go through calculateSSIM,
 * calculateSSIMCore and calculateWindowSSIM, and the reference is replaced only when the score
 * falls below the threshold. Each frame is therefore compared with the last accepted frame, not
 * with the frame just before it. clearCache drops the copy, so the next call counts as a first
 * frame again.
 */
package cn.fendemex.image

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.pow
import logging.AppLogger

/**
 * 图片相似度检测器
 *
 * 使用 SSIM（结构相似性）算法比较连续帧的相似度
 * 当相似度下降时，说明画面发生变化
 */
class ImageSimilarityDetector {

    private val k1 = 0.01
    private val k2 = 0.03
    private val L = 255.0
    /**
     * c1 = (0.01·255)² = 6.5025 and c2 = (0.03·255)² = 58.5225. They keep both factors of the
     * denominator above zero, so flat windows such as all-black blocks still give a finite ratio.
     */
    private val c1 = (k1 * L).pow(2.0)
    private val c2 = (k2 * L).pow(2.0)

    private var lastBitmap: Bitmap? = null

    /**
     * 计算两张图片的 SSIM（结构相似性）
     * 返回值范围：[-1, 1]，1 表示完全相同，-1 表示完全不同
     */
    private fun calculateSSIM(img1: Bitmap, img2: Bitmap): Double {
        // 确保两张图片尺寸相同
        if (img1.width != img2.width || img1.height != img2.height) {
            AppLogger.logger.log("图片尺寸不一致，进行缩放")
            // Only the second image is resized, to the first image's size. The scaled copy is
            // recycled after scoring, and the caller's bitmap is left as it was.
            val scaled1 = img2.let { Bitmap.createScaledBitmap(img2, img1.width, img1.height, true) }
            return calculateSSIMCore(img1, scaled1!!).also {
                scaled1.recycle()
            }
        }
        return calculateSSIMCore(img1, img2)
    }

    private fun calculateSSIMCore(img1: Bitmap, img2: Bitmap): Double {
        val width = img1.width
        val height = img1.height
        val windowSize = 8
        var totalSSIM = 0.0
        var windowCount = 0

        // The windows are non-overlapping blocks anchored at the origin. For example, width 20
        // gives x = 0 and 8. A dimension of 8 pixels or less yields no windows.
        for (y in 0 until height - windowSize step windowSize) {
            for (x in 0 until width - windowSize step windowSize) {
                val ssim = calculateWindowSSIM(img1, img2, x, y, windowSize)
                totalSSIM += ssim
                windowCount++
            }
        }

        // Every window weighs the same. With no windows the result is 0.0, which is below the
        // default threshold, so such frames count as new.
        return if (windowCount > 0) totalSSIM / windowCount else 0.0
    }

    private fun calculateWindowSSIM(img1: Bitmap, img2: Bitmap, startX: Int, startY: Int, size: Int): Double {
        val values1 = mutableListOf<Double>()
        val values2 = mutableListOf<Double>()

        for (y in startY until (startY + size)) {
            for (x in startX until (startX + size)) {
                if (x < img1.width && y < img1.height) {
                    val p1 = img1.getPixel(x, y)
                    val p2 = img2.getPixel(x, y)
                    values1.add(getGrayscale(p1))
                    values2.add(getGrayscale(p2))
                }
            }
        }

        if (values1.isEmpty()) return 0.0

        // Calculate means
        val mean1 = values1.average()
        val mean2 = values2.average()

        // Calculate variances
        val var1 = values1.map { (it - mean1).pow(2.0) }.average()
        val var2 = values2.map { (it - mean2).pow(2.0) }.average()

        // Calculate covariance
        val covariance = values1.zip(values2) { a, b -> (a - mean1) * (b - mean2) }.average()

        // Calculate SSIM components
        val ssimNumerator = (2.0 * mean1 * mean2 + c1) * (2.0 * covariance + c2)
        // Standard SSIM, a luminance term times a contrast-structure term. Identical windows make
        // the numerator equal the denominator, giving 1.
        val ssimDenominator = (mean1.pow(2.0) + mean2.pow(2.0) + c1) * (var1 + var2 + c2)

        return if (ssimDenominator != 0.0) ssimNumerator / ssimDenominator else 0.0
    }

    private fun getGrayscale(color: Int): Double {
        val r = Color.red(color).toDouble()
        val g = Color.green(color).toDouble()
        val b = Color.blue(color).toDouble()
        // BT.601 luma weights give a value in 0..255. Alpha is ignored.
        return 0.299 * r + 0.587 * g + 0.114 * b
    }

    /**
     * 检测是否为新画面
     * @param bitmap 新的图片帧
     * @param threshold SSIM 阈值，默认 0.85
     *               SSIM < threshold 时认为画面发生了显著变化
     * @return true 表示检测到新画面
     */
    fun isNewFrame(bitmap: Bitmap, threshold: Double = 0.85): Boolean {
        val oldBitmap = lastBitmap

        if (oldBitmap == null) {
            // 第一帧，直接视为新画面
            lastBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            AppLogger.logger.log("图片相似度检测：首帧，视为新画面")
            return true
        }

        val ssim = calculateSSIM(oldBitmap, bitmap)
        AppLogger.logger.log(String.format("图片相似度检测：SSIM = %.4f, 阈值 = %.2f", ssim, threshold))

        // For example, SSIM 0.80 with threshold 0.85 counts as a new frame.
        val isNew = ssim < threshold

        if (isNew) {
            // 更新缓存的帧
            lastBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            AppLogger.logger.log("检测到新画面，更新缓存帧")
        } else {
            AppLogger.logger.log("画面重复，跳过AI分析")
        }

        return isNew
    }

    /**
     * 清除缓存的图片
     */
    fun clearCache() {
        // Recycling is valid because lastBitmap only ever holds copies made in isNewFrame.
        lastBitmap?.recycle()
        lastBitmap = null
        AppLogger.logger.log("图片相似度检测：缓存已清除")
    }
}
