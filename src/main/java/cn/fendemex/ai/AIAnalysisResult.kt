package cn.fendemex.ai

/**
 * Reply of the cloud model proxy; on failure text is empty and error says why.
 */
data class AIAnalysisResult(
    val success: Boolean,
    val text: String,
    val error: String?,
    val usage: TokenUsage? = null
)
