package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * Token接口响应（令牌、有效时长与服务地址）
 */
@Serializable
data class LinguaTokenResponse(
    val token: String,
    val duration: Int,
    val endpoint: String
)
