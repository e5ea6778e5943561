/*
 * Serializable page of PointLessonVerbose items with page number, size and Long total.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointsLessonListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Long,
    val list: List<PointLessonVerbose>
)
