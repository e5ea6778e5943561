/*
 * Serializable page of UserAuthVerbose entries with page number, size and total, but no page
 * count.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetUserAuthListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<UserAuthVerbose>
)
