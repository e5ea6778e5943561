/*
 * Serializable request body that carries only an integer order id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AlipayPageRequest(
    val orderId: Int,
)
