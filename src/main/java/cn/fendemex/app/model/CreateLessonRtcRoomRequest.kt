/*
 * Serializable record wrapping one required integer lessonId and no other fields.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateLessonRtcRoomRequest(
    val lessonId: Int,
)
