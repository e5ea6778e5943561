/*
 * Serializable order payload; only classId may be omitted, defaulting to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderRequest(
    val classId: Int? = null,
    val userId: Int,
    val servicePlanId: Int,
    val payType: Int
)
