/*
 * Serializable filter for summing points: classId is required, and every other criterion is
 * optional and null by default.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointSumRequest(
    val classId: Int,
    val lessonId: Int? = null,
    val groupId: Int? = null,
    val teamId: Int? = null,
    val userId: Int? = null,
    val type: Int? = null,
    val beginTime: String? = null,
    val endTime: String? = null
)
