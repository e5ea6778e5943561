/*
 * Serializable request linking an account to a user id; the secret may be omitted and then decodes
 * as null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserAuthRequest(
    val userId: Int,
    val type: Int,
    val account: String,
    val secret: String? = null
)
