/*
 * One serializable page of ClassVerbose items, with page number, page size and overall total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetClassListResponse (
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<ClassVerbose>
)
