/*
 * Holds one serialized page of WorkVerbose items, plus paging numbers and the overall total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class WorkListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<WorkVerbose>,
)
