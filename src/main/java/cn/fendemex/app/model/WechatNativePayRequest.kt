/*
 * Serializable payload carrying only the integer id of the order to pay.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class WechatNativePayRequest(
    val orderId: Int
)
