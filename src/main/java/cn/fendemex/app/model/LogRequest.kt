package cn.fendemex.app.model

import kotlinx.serialization.Serializable

/**
 * 日志请求
 */
@Serializable
data class LogRequest(
    val classId: String = "fendemex_client",
    val userId: String,
    var nodeId: String,
    val data: String = "",
    val timestamp: String? = null
)
