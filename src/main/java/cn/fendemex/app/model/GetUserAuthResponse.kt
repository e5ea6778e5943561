/*
 * Holds one authentication record tied to a user id, with its timestamps kept as raw strings.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class GetUserAuthResponse(
    val id: Int,
    val userId: Int,
    val type: Int,
    val account: String,
    val createTime: String,
    val updateTime: String,
    val loginTime: String
)
