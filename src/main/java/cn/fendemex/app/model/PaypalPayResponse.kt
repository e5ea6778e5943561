/*
 * Serializable reply holding a client id, a string order id and an approval URL.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PaypalPayResponse(val clientId: String, val orderId: String, val approvalUrl: String)
