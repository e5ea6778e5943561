/*
 * Serializable page of PointTotalVerbose entries with the page number, page size and a Long total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointsTotalListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<PointTotalVerbose>
)
