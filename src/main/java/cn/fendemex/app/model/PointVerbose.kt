/*
 * Holds one serializable point record: ids, amount and type, plus nullable timestamps, reason,
 * group and team ids, and display names.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every field, nullable ones included,
 * must be present when decoding.
 */
@Serializable
data class PointVerbose(
    val id: Long,

    val classId: Long,

    val lessonId: Long,

    val userId: Long,

    val amount: Int,

    val type: Int,

    val reason: String?,

    val groupId: Long?, // can be null

    val teamId: Long?, // can be null

    val createTime: String?,

    val updateTime: String?,

    val className: String?,

    val lessonName: String?,

    val userName: String?,

    val groupName: String?,

    val teamName: String?
)
