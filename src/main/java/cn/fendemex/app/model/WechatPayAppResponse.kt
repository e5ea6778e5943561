/*
 * Carries WeChat Pay app payment parameters for kotlinx.serialization, with packageValue bound to
 * the JSON key "package", a Kotlin keyword.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WechatPayAppResponse(
    val appId: String,
    val prepayId: String,
    val partnerId: String,
    val timeStamp: String,
    val nonceStr: String,
    @SerialName("package") val packageValue: String,
    val sign: String,
)
