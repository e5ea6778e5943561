/*
 * Serializable request body with a user id; account and secret are null when omitted.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserAuthRequest(
    val id: Int,
    val account: String? = null,
    val secret: String? = null
)
