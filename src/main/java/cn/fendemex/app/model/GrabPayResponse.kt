/*
 * Pairs a partner transaction ID string with a request string, both serializable.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GrabPayResponse(
    val partnerTxID: String,
    val request: String,
)
