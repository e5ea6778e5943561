/*
 * Serializable points amount for a user, with an id and timestamp strings that may be null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class PointsTotalResponse(
    val id: Int,
    val userId: Int,
    val amount: Int,
    val createTime: String?,
    val updateTime: String?,
)
