/*
 * Serializable payload pairing a lesson id with a user id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class LessonPresenceRequest(
    val lessonId: Int,
    val userId: Int,
)
