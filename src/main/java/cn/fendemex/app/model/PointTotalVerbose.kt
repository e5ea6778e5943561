/*
 * Serializable record of a user's point total, with display fields and optional class, group and
 * team membership.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointTotalVerbose(
    val id: Int,
    val userId: Int,
    val amount: Int,
    val createTime: String?,
    val updateTime: String?,
    val username: String?,
    val avatar: String?,
    val className: String? = null,
    val groupName: String? = null,
    val teamName: String? = null,
    val classId: Int? = null,
    val groupId: Int? = null,
    val teamId: Int? = null
)
