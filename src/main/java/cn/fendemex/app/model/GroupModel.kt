/*
 * Holds one group as a serializable record: its class, leader, member count, creation time and
 * optional recent activity and cover image.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupModel(
    val id: String,
    val name: String,
    val classId: String,
    val leaderId: Int,
    val memberCount: Int,
    val createdAt: Long,
    val recentActivity: String? = null,
    val recentActivityTime: String? = null,
    val coverImageUrl: String? = null
)
