/*
 * Wraps a single integer order ID in a serializable request object.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GrabPayRequest(
    val orderId: Int,
)
