/*
 * Serializable request adding an amount of points to a user for a class lesson; groupId, teamId
 * and reason default to null, type to 0.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AddPointRequest(
    val classId: Int,
    val lessonId: Int,
    val groupId: Int? = null,
    val teamId: Int? = null,
    val userId: Int,
    val type: Int = 0,
    val amount: Int,
    val reason: String? = null
)
