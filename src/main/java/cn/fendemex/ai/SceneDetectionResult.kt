package cn.fendemex.ai

/**
 * AI 场景检测结果
 */
data class SceneDetectionResult(
    val sceneType: SceneType,
    val confidence: Float,
    val reason: String?
)
