package cn.fendemex.ai

/**
 * AI 特殊行为检测结果（举手 / 指读）
 */
data class SpecialBehaviorResult(
    val raisingHand: Boolean,
    val pointingQuestion: Boolean,
    val confidence: Float,
    val description: String
)
