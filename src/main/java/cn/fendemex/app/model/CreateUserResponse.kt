/*
 * Serializable reply to a create-user request, holding one integer id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateUserResponse(
    val id: Int
)
