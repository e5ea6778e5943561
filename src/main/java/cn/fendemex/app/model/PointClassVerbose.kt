/*
 * Holds one user's integer amount within a class, along with nullable timestamps, names, avatar,
 * group and team details.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Nullable fields have no defaults, so by default kotlinx.serialization requires each key in the
 * input, even when its value is null.
 */
@Serializable
data class PointClassVerbose(
    val id: Int,
    val classId: Int,
    val userId: Int,
    val amount: Int,
    val createTime: String?,
    val updateTime: String?,
    val className: String?,
    val username: String?,
    val avatar: String?,
    val groupId: Int?,
    val teamId: Int?,
    val groupName: String?,
    val teamName: String?
)
