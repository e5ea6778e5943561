/*
 * Carries a Google Play product ID and purchase token as one serializable value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayRedeemRequest(
    val productId: String,
    val purchaseToken: String,
)
