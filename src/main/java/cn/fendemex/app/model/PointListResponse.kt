package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 积分流水分页响应。
 */
@Serializable
data class PointListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<PointVerbose>
)
