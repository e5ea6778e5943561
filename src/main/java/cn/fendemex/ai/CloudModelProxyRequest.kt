/*
 * Describes one request to a cloud model as a serializable payload, with snake_case JSON keys for
 * three fields.
 */
package cn.fendemex.ai

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sessionId has a default, so decoding input that lacks any other field fails.
 */
@Serializable
data class CloudModelProxyRequest(
    val provider: AIProvider,
    val model: String,
    val prompt: String,
    @SerialName("image_data_uri") val imageDataUri: String,
    val params: ModelParams,
    @SerialName("session_id") val sessionId: String? = null,
    @SerialName("enable_cache") val enableCache: Boolean
)
