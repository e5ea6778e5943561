package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 课程积分响应模型
 */
@Serializable
data class PointsLessonResponse(
    val id: Int,
    val classId: Int,
    val lessonId: Int,
    val groupId: Int?,
    val teamId: Int?,
    val userId: Int,
    val amount: Int,
    val createTime: String?,
    val updateTime: String?
)
