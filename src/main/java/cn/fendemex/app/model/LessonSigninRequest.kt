/*
 * Serializable payload that carries only a lesson id and no user id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class LessonSigninRequest(
    val lessonId: Int,
)
