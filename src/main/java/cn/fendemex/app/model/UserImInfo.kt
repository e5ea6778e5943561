package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Property names must match the capitalized JSON keys exactly; absent keys decode as null.
 */
@Serializable
data class UserImInfo(
    val ApiUrl: String? = null,
    val SdkAppId: Int? = null,
    val UserSig: String? = null
)
