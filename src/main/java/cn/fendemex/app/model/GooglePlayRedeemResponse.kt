/*
 * Holds a redeem outcome as a success flag plus a message, for serialization.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayRedeemResponse(
    val success: Boolean,
    val message: String,
)
