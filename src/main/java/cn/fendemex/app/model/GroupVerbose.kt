/*
 * Describes a group with integer ids, a numeric status, text timestamps and an optional class
 * name, serialized through kotlinx.serialization.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupVerbose(
    val id: Int,
    val classId: Int,
    val name: String,
    val status: Int,
    val createTime: String?,
    val updateTime: String?,
    val className: String?
)
