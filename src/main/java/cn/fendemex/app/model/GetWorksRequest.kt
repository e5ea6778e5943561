/*
 * Serializable works query: optional filters that default to null, plus paging that defaults to
 * page 1 with 10 items.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetWorksRequest(
    val classId: Int? = null,
    val lessonId: Int? = null,
    val userId: Int? = null,
    val teamId: Int? = null,
    val subject: Int? = null,
    val state: Int? = null,
    val pageNo: Int = 1,
    val pageSize: Int = 10,
)
