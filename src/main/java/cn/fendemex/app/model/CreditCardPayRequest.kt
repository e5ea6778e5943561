/*
 * Serializable request body that carries only an integer order identifier.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardPayRequest(
    val orderId: Int
)
