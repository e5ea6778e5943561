package cn.fendemex.image

/**
 * 图像检查结果
 */
data class ImageCheckResult(
    val isValid: Boolean,
    val qualityResult: ImageQualityResult,
    val warnings: List<String>,
    val imageSize: ImageSize
)
