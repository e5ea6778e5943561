/*
 * Classroom record decoded with kotlinx.serialization; the time fields default to null, so JSON
 * that lacks them still decodes.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class ClassroomDetailResponse(
    val id: Int,
    val classId: Int,
    val teacherId: Int,
    val name: String,
    val beginTime: String? = null,
    val endTime: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null
)
