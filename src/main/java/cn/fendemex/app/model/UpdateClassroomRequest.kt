/*
 * Serializable request body carrying a classroom id plus optional teacher, name and time fields.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Only id is required; omitted fields decode as null.
 */
@Serializable
data class UpdateClassroomRequest(
    val id: Int,
    val teacherId: Int? = null,
    val secondTeacherId: Int? = null,
    val name: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null
)
