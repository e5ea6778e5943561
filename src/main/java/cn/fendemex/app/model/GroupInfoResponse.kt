/*
 * Serializable record holding two integer ids, a name, an integer status and two timestamps.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupInfoResponse(
    val id: Int,
    val classId: Int,
    val name: String,
    val status: Int,
    val createTime: String?,
    val updateTime: String?
)
