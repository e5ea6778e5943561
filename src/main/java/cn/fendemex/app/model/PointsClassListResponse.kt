package cn.fendemex.app.model

import kotlinx.serialization.Serializable

// 班级数据分页响应
@Serializable
data class PointsClassListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<PointClassVerbose>
)
