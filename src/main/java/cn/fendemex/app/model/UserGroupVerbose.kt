/*
 * Carries one user's class record, with optional group and team ids and names, as a serializable
 * value.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding with default Json settings needs every key present.
 */
@Serializable
data class UserGroupVerbose(
    val id: Int,
    val classId: Int,
    val userId: Int,
    val username: String,
    val groupId: Int?,
    val groupName: String?,
    val teamId: Int?,
    val teamName: String?,
    val type: Int,
    val status: Int,
    val className: String?,
    val createTime: String?,
    val updateTime: String?,
    val avatar: String?
)
