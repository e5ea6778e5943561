package cn.fendemex.image

/**
 * 图片质量检测结果
 */
data class ImageQualityResult(
    val sharpnessScore: Double,
    val isSharp: Boolean,
    val qualityLevel: QualityLevel,
    val suggestion: String
)
