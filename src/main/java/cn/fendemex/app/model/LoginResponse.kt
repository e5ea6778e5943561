/*
 * Serializable login result that pairs a token string with a User value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    val user: User
)
