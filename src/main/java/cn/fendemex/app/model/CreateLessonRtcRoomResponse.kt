/*
 * Serializable record wrapping one required room string and no other fields.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateLessonRtcRoomResponse(
    val room: String,
)
