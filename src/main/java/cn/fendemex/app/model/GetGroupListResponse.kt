/*
 * One serializable page of GroupVerbose entries, with its paging counters; total is Long, not Int.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetGroupListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<GroupVerbose>,
)
