package cn.fendemex.ai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 提示Token详情
 */
@Serializable
data class PromptTokensDetails(
    @SerialName("cached_tokens") val cachedTokens: Int
)
