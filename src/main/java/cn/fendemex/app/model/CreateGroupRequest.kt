/*
 * Serializable record pairing an integer classId with a name string, both required.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupRequest(
    val classId: Int,
    val name: String,
)
