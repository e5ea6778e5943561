package cn.fendemex.app.network

import kotlinx.serialization.Serializable

/**
 * Only api is required; omitted fields take these defaults.
 */
@Serializable
data class ImageModerationCfg(
    val api: String, // Image moderation API address
    val openCheckImg: Boolean = true, // Whether to enable image moderation, true enabled; false disabled
    val imgRiskLevel: String = "high" // Image moderation strength
)
