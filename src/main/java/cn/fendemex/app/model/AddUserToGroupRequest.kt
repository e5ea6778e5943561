/*
 * Serializable pairing of a group id and user id, both plain integers.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AddUserToGroupRequest(
    val groupId: Int,
    val userId: Int
)
