/*
 * Serializable page of WorkVerbose items with its paging values and a Long total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetWorksResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<WorkVerbose>
)
