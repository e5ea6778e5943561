/*
 * Serializable result of redeeming a code; plan name and duration default to null when absent.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeResponse(
    val success: Boolean,
    val message: String,
    val planName: String? = null,
    val durationDays: Int? = null
)
