/*
 * Serializable request body pairing a group id with a required name.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateGroupRequest(
    val id: Int,
    val name: String
)
