/*
 * Serializable payload with one optional room value, null when omitted.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateLinguaTokenRequest(
    val room: String? = null
)
