package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 用户认证凭据完整信息
 */
@Serializable
data class UserAuthVerbose(
    val id: Int,
    val userId: Int,
    val type: Int,
    val account: String,
    val createTime: String? = null,
    val updateTime: String? = null,
    val loginTime: String? = null,
    val username: String? = null,
)
