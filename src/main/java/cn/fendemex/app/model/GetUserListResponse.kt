/*
 * One page of UserVerbose entries, plus paging numbers and the overall total count.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetUserListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<UserVerbose>
)
