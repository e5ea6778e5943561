package cn.fendemex.ai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Token counts the model reports for one call.
 */
@Serializable
data class TokenUsage(
    @SerialName("prompt_tokens") val promptTokens: Int = 0,
    @SerialName("completion_tokens") val completionTokens: Int = 0,
    @SerialName("total_tokens") val totalTokens: Int = 0,
    @SerialName("prompt_tokens_details") val promptTokensDetails: PromptTokensDetails? = null
)
