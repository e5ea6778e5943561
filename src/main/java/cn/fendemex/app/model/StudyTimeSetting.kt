/*
 * Serializable setting holding a numeric type, a name and an advance-entry time.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class StudyTimeSetting(
    val type: Int,
    val name: String,
    val advanceEnterTime: Int
)
