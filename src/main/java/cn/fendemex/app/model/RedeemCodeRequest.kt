/*
 * Serializable payload pairing a code string with a user id for redemption.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeRequest(
    val code: String,
    val userId: Int,
)
