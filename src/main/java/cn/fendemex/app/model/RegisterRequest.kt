/*
 * Serializable registration payload of username, password and email, all required non-null
 * strings.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val username: String,
    val password: String,
    val email: String
)
