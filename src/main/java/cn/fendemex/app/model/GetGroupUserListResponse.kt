/*
 * Serializable page of UserGroupVerbose entries with paging counters; pages defaults to null when
 * absent from the decoded input.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetGroupUserListResponse(
    val total: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pages: Int? = null,
    val list: List<UserGroupVerbose>
)
