/*
 * Decodes a native-pay response in which the link may arrive under camelCase, snake_case or payUrl
 * keys, each defaulting to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WechatNativePayResponse(
    val codeUrl: String? = null,
    @SerialName("code_url") val codeUrlSnake: String? = null,
    val qrCode: String? = null,
    @SerialName("qr_code") val qrCodeSnake: String? = null,
    val payUrl: String? = null
)
