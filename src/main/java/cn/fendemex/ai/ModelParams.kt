package cn.fendemex.ai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 模型参数数据类
 */
@Serializable
data class ModelParams(
    @SerialName("max_tokens") val maxTokens: Int? = null,
    @SerialName("reasoning_effort") val reasoningEffort: String? = null,
    val temperature: Float? = null,
    @SerialName("top_p") val topP: Float? = null,
    @SerialName("frequency_penalty") val frequencyPenalty: Float? = null,
    @SerialName("presence_penalty") val presencePenalty: Float? = null
)
