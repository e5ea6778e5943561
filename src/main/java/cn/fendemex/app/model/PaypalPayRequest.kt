/*
 * Serializable request body carrying the integer id of the order to pay through PayPal.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PaypalPayRequest(val orderId: Int)
