/*
 * Prepares bitmaps for AI recognition in two independent, stateless steps. checkImageForAI takes a
 * sharpness verdict from a pluggable detector and adds size warnings. compressForAI shrinks a
 * bitmap to fit configured bounds. Both methods catch any exception and return a fallback instead
 * of throwing.
 */
package cn.fendemex.image

import android.graphics.Bitmap

import androidx.core.graphics.scale

import logging.AppLogger

object ImageProcessor {
    private const val TAG = "ImageProcessor"

    /**
     * 检查图像是否适合 AI 识别
     *
     * @param bitmap 要检查的图像
     * @param minSharpness 最小清晰度阈值，默认为 0.04
     * @param detector 使用的检测器，默认为 Tenengrad 算法
     * @return 检查结果
     */
    fun checkImageForAI(
        bitmap: Bitmap,
        minSharpness: Double = 0.04,
        detector: ImageQualityDetector = TenengradDetector()
    ): ImageCheckResult {
        // Any exception from the detector lands in the catch below and yields an invalid result
        // instead of propagating.
        return try {
            // 获取质量结果
            val qualityResult = detector.getQualityResult(bitmap, minSharpness)
            val warnings = mutableListOf<String>()

            // 检查图像尺寸
            if (bitmap.width < 200 || bitmap.height < 200) {
                // The limits are 200 and 4096 pixels. A 150x300 image gets this warning and is
                // therefore invalid even when sharp.
                warnings.add("图像尺寸过小，可能影响识别效果")
            }

            if (bitmap.width > 4096 || bitmap.height > 4096) {
                warnings.add("图像尺寸过大，建议压缩后上传")
            }

            // 不清晰时加入建议
            if (!qualityResult.isSharp) {
                warnings.add(qualityResult.suggestion)
            }

            // 整体评估
            val isValid = qualityResult.isSharp && warnings.isEmpty()

            // A blurry image already adds its suggestion to warnings, so isValid is true only for
            // a sharp image with no size warnings.
            ImageCheckResult(
                isValid = isValid,
                qualityResult = qualityResult,
                warnings = warnings,
                imageSize = ImageSize(bitmap.width, bitmap.height)
            )
        } catch (e: Exception) {
            val logger = AppLogger
            logger.x(TAG)
            logger.e("", emptyArray<Any>(), e)
            // The fallback mirrors the worst case, with zero score, VERY_BLURRY and an empty
            // suggestion, so the generic error text is the only warning.
            ImageCheckResult(
                isValid = false,
                qualityResult = ImageQualityResult(
                    sharpnessScore = 0.0,
                    isSharp = false,
                    qualityLevel = QualityLevel.VERY_BLURRY,
                    suggestion = ""
                ),
                warnings = listOf("图像检查过程出错"),
                imageSize = ImageSize(bitmap.width, bitmap.height)
            )
        }
    }

    /**
     * 压缩图像以适合 AI 识别
     *
     * @param bitmap 原始图像
     * @param config 压缩配置
     * @return 压缩后的图像
     */
    fun compressForAI(
        bitmap: Bitmap,
        config: CompressConfig = CompressConfig()
    ): Bitmap {
        return try {
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height

            // 如果图像已经足够小，直接返回
            if (originalWidth <= config.maxWidth && originalHeight <= config.maxHeight) {
                // The caller gets the same bitmap object back here, and also from the catch below,
                // so it should not recycle the input assuming a copy was made. An image with a
                // 0-pixel side also returns here.
                return bitmap
            }

            // 计算缩放比例
            val scaleFactor = if (config.keepAspectRatio) {
                // The smaller ratio wins so that both sides fit. For example, 4000x3000 into
                // 1920x1080 gives min(0.48, 0.36) = 0.36, which yields 1440x1080.
                minOf(
                    config.maxWidth.toFloat() / originalWidth,
                    config.maxHeight.toFloat() / originalHeight
                )
            } else {
                1.0f
            }

            // Without the aspect ratio each side is brought within its own limit.
            val newWidth = if (config.keepAspectRatio) (originalWidth * scaleFactor).toInt() else minOf(originalWidth, config.maxWidth)
            val newHeight = if (config.keepAspectRatio) (originalHeight * scaleFactor).toInt() else minOf(originalHeight, config.maxHeight)

            val logger = AppLogger
            logger.x(TAG)
            logger.a("$originalWidth$originalHeight$newWidth$newHeight")

            // 使用高质量缩放
            bitmap.scale(newWidth, newHeight, true)
        } catch (e: Exception) {
            val logger = AppLogger
            logger.x(TAG)
            logger.e("", emptyArray<Any>(), e)
            bitmap
        }
    }

    /**
     * The defaults bound output to 1920x1080. With keepAspectRatio false, each side is clamped
     * separately, so 4000x3000 becomes 1920x1080 and its proportions change.
     */
    data class CompressConfig(
        val maxWidth: Int = 1920,
        val maxHeight: Int = 1080,
        val quality: Int = 85,
        val keepAspectRatio: Boolean = true
    )

}
