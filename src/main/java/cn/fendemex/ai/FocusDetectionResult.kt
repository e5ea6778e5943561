package cn.fendemex.ai

/**
 * AI 专注度检测结果
 */
data class FocusDetectionResult(
    val score: Int,               // 专注度评分
    val level: FocusLevel,        // 专注等级
    val confidence: Float,        // 置信度
    val reason: String            // 判断理由
)
