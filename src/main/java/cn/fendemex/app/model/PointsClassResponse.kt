package cn.fendemex.app.model

import kotlinx.serialization.Serializable

// 班级积分返回数据
@Serializable
data class PointsClassResponse(
    val id: Int,
    val classId: Int,
    val userId: Int,
    val amount: Int,
    val createTime: String?,
    val updateTime: String?
)
