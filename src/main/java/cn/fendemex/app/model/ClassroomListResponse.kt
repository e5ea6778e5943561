/*
 * Serializable page of verbose classroom entries, with the paging numbers and the overall total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class ClassroomListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<ClassroomVerbose>,
)
