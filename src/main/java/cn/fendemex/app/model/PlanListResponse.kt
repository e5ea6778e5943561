/*
 * Holds one page of PlanVerbose entries with paging counts; all four fields are required when
 * decoding.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PlanListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<PlanVerbose>,
)
