/*
 * One kotlinx-serializable page of UserClassVerbose entries, with its paging counters.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetClassUserListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<UserClassVerbose>,
)
