/*
 * Holds one user's membership in a class as a serializable record, with required class, user and
 * name fields plus optional group, team, role, status and timestamp details.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Only classId, userId and username must be present when decoding. A missing id becomes 0 and
 * other missing fields become null; className alone can be reassigned after construction.
 */
@Serializable
data class UserClassVerbose(
    val id: Int? = 0,
    val classId: Int,
    val userId: Int,
    val username: String,
    val groupId: Int? = null,
    val groupName: String? = null,
    val teamId: Int? = null,
    val teamName: String? = null,
    val type: Int? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val status: Int? = null,
    var className: String? = null,
    val role: Int? = null,
    val avatar: String? = null
)
