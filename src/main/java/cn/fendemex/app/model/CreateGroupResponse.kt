/*
 * Serializable record holding one required integer id and no other fields.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupResponse(
    val id: Int,
)
