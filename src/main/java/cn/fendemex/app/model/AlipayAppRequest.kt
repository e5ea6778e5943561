/*
 * Serializable request body that carries only the integer id of an order.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AlipayAppRequest(
    val orderId: Int,
)
