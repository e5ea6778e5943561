/*
 * Request body with optional nickname, avatar and email, each defaulting to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserRequest(
    val nickname: String? = null,
    val avatar: String? = null,
    val email: String? = null
)
