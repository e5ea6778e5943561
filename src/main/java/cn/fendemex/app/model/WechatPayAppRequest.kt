/*
 * Serializable payload that carries one required integer order id, with no default.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class WechatPayAppRequest(
    val orderId: Int
)
