/*
 * Serializable response whose only content is a single integer id.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AddPointResponse(
    val id: Int
)
