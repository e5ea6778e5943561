/*
 * Serializable model holding one integer point sum.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointSumResponse(
    val sum: Int
)
