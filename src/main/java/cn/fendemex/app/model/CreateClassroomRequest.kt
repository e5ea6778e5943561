/*
 * Carries the fields serialized into a classroom-creation request body, keyed by the SerialName
 * values.
 */
package cn.fendemex.app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null, so callers may leave them out.
 */
@Serializable
data class CreateClassroomRequest(
    @SerialName("classId") val classId: Int,
    @SerialName("teacherId") val teacherId: Int,
    @SerialName("secondTeacherId") val secondTeacherId: Int? = null,
    @SerialName("name") val name: String,
    @SerialName("beginTime") val beginTime: String? = null,
    @SerialName("endTime") val endTime: String? = null,
)
