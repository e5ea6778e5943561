/*
 * Serializable classroom record; the start time, end time and description are optional and default
 * to null when missing from decoded input.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class ClassroomModel(
    val id: String,
    val name: String,
    val type: String,
    val creatorId: Int,
    val onlineCount: Int,
    val maxCapacity: Int,
    val status: Int,
    val createdAt: Long,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val description: String? = null,
)
