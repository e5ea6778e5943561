package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Nullable fields have no defaults, so kotlinx decoding needs every key present, though values may
 * be null.
 */
@Serializable
data class PointDetailResponse(
    val id: Int,                    // id
    val classId: Int,               // 班级id
    val lessonId: Int,              // 课程id
    val groupId: Int?,              // 小组id
    val teamId: Int?,               // 团队id
    val userId: Int,                // 用户id
    val type: Int,                  // 类型
    val amount: Int,                // 积分值
    val reason: String?,            // 原因
    val createTime: String?,        // 创建时间
    val updateTime: String?         // 更新时间
)
