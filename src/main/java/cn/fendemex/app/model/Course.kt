/*
 * Serializable course record with name, description, cover and video URLs, duration and two
 * timestamps.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class Course(
    val id: String,
    val name: String,
    val description: String,
    val duration: Int,
    val coverImageUrl: String,
    val videoUrl: String,
    val createdAt: Long,
    val updatedAt: Long
)
