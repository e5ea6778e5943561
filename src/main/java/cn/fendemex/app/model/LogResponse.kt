package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 日志上传接口响应
 */
@Serializable
data class LogResponse(
    val success: Boolean,
    val message: String
)
