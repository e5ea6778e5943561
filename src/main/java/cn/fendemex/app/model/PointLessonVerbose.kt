package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 积分流水详细信息。
 */
@Serializable
data class PointLessonVerbose(
    val id: Int,
    val classId: Int?,
    val lessonId: Int?,
    val groupId: Int?,
    val teamId: Int?,
    val userId: Int,
    val amount: Int,
    val createTime: String?,
    val updateTime: String?,
    val className: String?,
    val lessonName: String?,
    val groupName: String?,
    val teamName: String?,
    val username: String?,
    val avatar: String?,
)
