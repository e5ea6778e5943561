/*
 * Serializable reply carrying a single integer id that decoding requires.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderResponse(
    val id: Int
)
