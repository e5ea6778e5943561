/*
 * Describes a package of courses as a serializable record with pricing, rating and purchase
 * counts, status and timestamps, plus a nullable course list that defaults to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PackageModel(
    val id: String,
    val name: String,
    val type: String,
    val price: Double,
    val originalPrice: Double,
    val description: String,
    val coverImageUrl: String,
    val courseCount: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val rating: Double,
    val purchaseCount: Int,
    val status: Int,
    val courses: List<Course>? = null
)
