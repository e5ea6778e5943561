/*
 * Serializable cloud model reply where decoding needs only success; text defaults to empty, error
 * and usage to null.
 */
package cn.fendemex.ai

import kotlinx.serialization.Serializable

@Serializable
data class CloudModelProxyResponse(
    val success: Boolean,
    val text: String = "",
    val error: String? = null,
    val usage: TokenUsage? = null
)
